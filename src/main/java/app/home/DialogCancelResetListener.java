/*
 * On cancellation of the dialog it is attached to, resets the static
 * LockScreenHelper.settingsDialog field to null.
 */
package app.home;

import android.content.DialogInterface;

import app.dialogs.LockScreenHelper;

public final class DialogCancelResetListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        LockScreenHelper.settingsDialog = null;
    }
}
