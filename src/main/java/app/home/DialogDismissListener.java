/*
 * Nulls the static LockScreenHelper.settingsDialog field whenever the dialog is dismissed, and a
 * cancel also ends in a dismiss.
 */
package app.home;

import android.content.DialogInterface;

import app.dialogs.LockScreenHelper;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LockScreenHelper.settingsDialog = null;
    }
}
