package app.home;

import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

/**
 * Watches the lock flag (FlagStore.observerALiveData() = lockFlag() = lockedFlag()). While it is
 * "true" the web view is INVISIBLE, the window is FLAG_SECURE and the drawer actions only vibrate
 * (unusedFlagB); "false" shows the page again.
 */
public final class ObserverA implements Observer {
    public final HomeFragment host;

    public ObserverA(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.host;
        // F clears webView when the view goes before the fragment does.
        if (homeFragment.webView == null) return;
        if ("true".equals(obj)) {
            HomeFragment.unusedFlagB = true;
            homeFragment.webView.setVisibility(View.INVISIBLE);
            homeFragment.V().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if ("false".equals(obj)) {
            HomeFragment.unusedFlagB = false;
            // A web view that fullscreen video made GONE stays so.
            if (homeFragment.webView.getVisibility() == View.INVISIBLE) {
                homeFragment.webView.setVisibility(View.VISIBLE);
            }
            homeFragment.V().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
