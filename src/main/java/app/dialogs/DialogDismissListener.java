/*
 * When its dialog is dismissed, clears LockScreenHelper's static pincode dialog state. It may also
 * close the open settings dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.home.FlagStore;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int action;

    public DialogDismissListener(int flag) {
        this.action = flag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int flag = this.action;
        LockScreenHelper.pincodeShowing = false;
        LockScreenHelper.currentAlert = null;
        // Only a positive flag stores "false" in FlagStore; zero or a negative value leaves it as
        // it is. FlagTrueRunnable writes "true".
        if (flag > 0) {
            FlagStore.getInstance().setValue("false");
        }
        // also close the settings dialog if it is open
        if (LockScreenHelper.settingsDialog != null) {
            LockScreenHelper.dismissSettingsDialog();
        }
    }
}
