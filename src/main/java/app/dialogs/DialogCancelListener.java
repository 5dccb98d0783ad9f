/*
 * Clears the shared LockScreenHelper.settingsDialog reference when a dialog is cancelled; the
 * constructor's mode selects a branch, but every mode value ends in the same assignment.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;

    public DialogCancelListener(int id) {
        this.mode = id;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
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
