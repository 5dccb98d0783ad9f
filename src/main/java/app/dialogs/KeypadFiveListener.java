/*
 * Handles the calculator's 5 key. LockScreenHelper's static calcNewEntry flag and calcRegisterX
 * decide whether to start a new number or extend the current one.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Digit key 5. first is the calculator display and second the result view, which receives register
 * X on a fresh entry.
 */
public final class KeypadFiveListener implements View.OnClickListener {
    public final TextView first;
    public final TextView second;
    public final Dialog dialog;

    public KeypadFiveListener(Dialog dialog, TextView textView, TextView textView2) {
        this.dialog = dialog;
        this.first = textView;
        this.second = textView2;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrate2(this.dialog.getContext(), -1);
        // A fresh entry replaces the display; otherwise the digit is appended.
        if (!LockScreenHelper.calcNewEntry) {
            // Setting the flag sends the following digits to the append branch until something
            // clears it again.
            LockScreenHelper.calcNewEntry = true;
            // The display text must parse as a double. For example, display "12" puts 12.0 into
            // register X, the result view gets "12.0" to format, and the display restarts at "5".
            LockScreenHelper.calcRegisterX = Double.parseDouble(this.first.getText().toString());
            LockScreenHelper.formatDisplay(this.second, String.valueOf(LockScreenHelper.calcRegisterX));
            LockScreenHelper.formatDisplay(this.first, "5");
        } else {
            LockScreenHelper.formatDisplay(this.first, this.first.getText().toString() + "5");
        }
    }
}
