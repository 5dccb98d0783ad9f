/*
 * Click listener bound to a HomeFragment and a mode fixed at construction: mode 0 goes through
 * AppUtils.startActivitySafely, and any other mode through AppUtils.exitApp.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.dialogs.AppUtils;

public final class DownloadsOrExitListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment host;

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the system downloads list; any other mode exits the app.
        switch (this.mode) {
            case 0:
                // Uses the platform VIEW_DOWNLOADS action, so the system chooses what handles it.
                AppUtils.startActivitySafely(this.host.W(), new Intent("android.intent.action.VIEW_DOWNLOADS"), false);
                return;
            default:
                AppUtils.exitApp(this.host.V());
                return;
        }
    }

    public DownloadsOrExitListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.host = homeFragment;
    }
}
