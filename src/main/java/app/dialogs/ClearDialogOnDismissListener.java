/*
 * Sets the static LockScreenHelper.settingsDialog to null whenever the dialog this listener is
 * attached to is dismissed.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ClearDialogOnDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LockScreenHelper.settingsDialog = null;
    }
}
