/*
 * Cancel listener holding only the action chosen at construction; the static settings-dialog field
 * on LockScreenHelper is the only state it touches.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * Whatever the action value, both branches clear the static settings-dialog reference on cancel.
 */
public final class SettingsDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;

    public SettingsDialogCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (action) {
            case 0:
                // Writes null even if the field holds a different dialog from the one cancelled.
                LockScreenHelper.settingsDialog = null;
                break;
            default:
                // the value itself is not used here
                boolean adsInitialized = app.home.HomeFragment.adsInitialized;

                LockScreenHelper.settingsDialog = null;
                break;
        }
    }
}
