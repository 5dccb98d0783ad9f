/*
 * Stops and hides the old slot's page when the restart flag turns "true"; "false" does nothing, so
 * the page stays hidden until the restart.
 */
package app.home;

import android.view.View;

import androidx.lifecycle.Observer;

/**
 * Watches the restart flag (FlagStore.restartFlag()), posted while the restart dialog waits
 * after an app was deleted or a new one saved: "true" stops and hides the page of the old slot
 * until that dialog's button restarts the app.
 */
public final class RestartWaitObserver implements Observer {
    public final HomeFragment host;

    public RestartWaitObserver(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        if ("true".equals(obj) && this.host.webView != null) {
            // stopLoading comes first so the old page stops loading rather than carrying on behind
            // the hidden view.
            this.host.webView.stopLoading();
            this.host.webView.setVisibility(View.INVISIBLE);
        }
    }
}
