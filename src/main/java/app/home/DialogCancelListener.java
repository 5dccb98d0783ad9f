/*
 * When the attached dialog is cancelled, sets the shared static LockScreenHelper.settingsDialog
 * field back to null.
 */
package app.home;

import android.content.DialogInterface;

import app.dialogs.LockScreenHelper;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        LockScreenHelper.settingsDialog = null;
    }
}
