/*
 * On a long press, vibrates and resets all calculator state. It clears the entry flag and both
 * registers, empties the main display and shows 0 on the sum display. The vibration code differs
 * from the -1 used on key presses.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class ClearLongClickListener implements View.OnLongClickListener {

    public final Dialog dialog;
    public final TextView display;
    public final TextView sumDisplay;

    public ClearLongClickListener(Dialog dialog, TextView display, TextView sumDisplay) {
        this.dialog = dialog;
        this.display = display;
        this.sumDisplay = sumDisplay;
    }

    @Override
    public boolean onLongClick(View v) {
        Dialog dialog = this.dialog;
        TextView display = this.display;
        TextView sumDisplay = this.sumDisplay;
        AppUtils.vibrate2(dialog.getContext(), -3);
        // With the flag false, the backspace listener next zeroes register Y and shows 0 instead
        // of trimming.
        LockScreenHelper.calcNewEntry = false;
        LockScreenHelper.calcRegisterY = 0;
        LockScreenHelper.calcRegisterX = 0;
        LockScreenHelper.formatDisplay(display, "");
        LockScreenHelper.formatDisplay(sumDisplay, "0");
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
