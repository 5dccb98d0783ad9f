/*
 * Ends the app when the authentication result is "false"; "true" and any other value are ignored.
 */
package app.home;

import androidx.lifecycle.Observer;

import app.dialogs.AppUtils;

/**
 * Watches the authentication result (FlagStore.authFlag()): "false", a failed or cancelled
 * unlock, ends the app.
 */
public final class ResultObserver implements Observer {
    public final HomeFragment host;

    public ResultObserver(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        if ("false".equals(obj)) {
            // Exits through the host fragment, so the fragment must still be attached when the
            // result arrives.
            AppUtils.exitApp(this.host.V());
        }
    }
}
