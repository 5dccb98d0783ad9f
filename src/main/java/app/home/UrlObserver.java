/*
 * Loads each URL posted to the live data into the fragment's web view, skipping null values and a
 * destroyed view.
 */
package app.home;

import androidx.lifecycle.Observer;

/**
 * Watches FlagStore.urlLiveData: the web view loads each URL posted there.
 */
public final class UrlObserver implements Observer {
    public final HomeFragment host;

    public UrlObserver(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        // F clears webView once the fragment is destroyed.
        if (this.host.webView != null && obj != null) {
            // The cast assumes only strings are posted; a null value never reaches it.
            this.host.webView.loadUrl((String) obj);
        }
    }
}
