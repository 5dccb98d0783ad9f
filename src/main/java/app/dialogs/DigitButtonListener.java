/*
 * Click listener for one calculator digit key, chosen by mode; it either starts a new number in
 * display, after moving the shown value into LockScreenHelper.calcRegisterX and result, or appends
 * to the number already there.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class DigitButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final TextView display;
    public final TextView result;
    /**
     * Fixed at construction; the switch below treats every value other than 0 alike.
     */
    public final int mode;

    public DigitButtonListener(Dialog dialog, TextView display, TextView result, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.display = display;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // mode 0 enters the digit 7, any other mode the digit 1
        switch (mode) {
            case 0:
                AppUtils.vibrate2(this.dialog.getContext(), -1);
                // A false calcNewEntry means the display holds a finished value: with "12" shown,
                // pressing 7 sets calcRegisterX to 12.0, result to "12.0" and display to "7", and
                // a following 1 gives "71".
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    // The display text must parse as a double, otherwise Double.parseDouble throws
                    // NumberFormatException.
                    LockScreenHelper.calcRegisterX = Double.parseDouble(this.display.getText().toString());
                    LockScreenHelper.formatDisplay(this.result, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay(this.display, "7");
                } else {
                    LockScreenHelper.formatDisplay(this.display, this.display.getText().toString() + "7");
                }
                return;
            default:
                AppUtils.vibrate2(this.dialog.getContext(), -1);
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    LockScreenHelper.calcRegisterX = Double.parseDouble(this.display.getText().toString());
                    LockScreenHelper.formatDisplay(this.result, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay(this.display, "1");
                } else {
                    LockScreenHelper.formatDisplay(this.display, this.display.getText().toString() + "1");
                }
        }
    }
}
