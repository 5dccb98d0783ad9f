/*
 * On dismiss, sets LockScreenHelper.settingsDialog to null. Both action values do the same thing,
 * so the stored action does not change the result.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissResetListener implements DialogInterface.OnDismissListener {

    public final int action;

    public DismissResetListener(int action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.action) {
            case 0: LockScreenHelper.settingsDialog = null; break;
            default: {
                LockScreenHelper.settingsDialog = null;
                break;
            }
        }
    }
}
