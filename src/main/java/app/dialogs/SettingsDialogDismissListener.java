/*
 * Dismiss listener that stores an id as mode; every dismissal, including one that follows a
 * cancel, sets LockScreenHelper.settingsDialog to null.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * Clears LockScreenHelper.settingsDialog on dismiss. Both branches do the same thing, so mode does
 * not change the outcome.
 */
public final class SettingsDialogDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;

    /**
     * The id is stored as given, and any int is accepted.
     */
    public SettingsDialogDismissListener(int id) {
        this.mode = id;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                LockScreenHelper.settingsDialog = null;
                break;
            default:
                LockScreenHelper.settingsDialog = null;
                break;
        }
    }

}
