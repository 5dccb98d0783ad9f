/*
 * Long-press handler on a calculator dialog control that vibrates with -3 and ends the current
 * entry.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

public final class SubtractLongClickListener implements View.OnLongClickListener {
    public final Dialog dialog;

    public SubtractLongClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        AppUtils.vibrate2(this.dialog.getContext(), -3);
        // The next digit press then starts a fresh entry and copies the display into register X.
        LockScreenHelper.calcNewEntry = false;
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
