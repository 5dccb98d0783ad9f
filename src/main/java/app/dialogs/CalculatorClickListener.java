/*
 * Handles two click actions. Action 0 is the decimal-point key for a display driven by
 * LockScreenHelper's static registers and entry flag. Any other action cancels an AlertDialog and
 * then calls AppUtils.checkReviewPrompt with the activity. The dialog and target fields take
 * different runtime types per action, so each branch's casts must match how the listener was
 * built.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;

public final class CalculatorClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final KeyEvent.Callback target;

    public final int action;

    public CalculatorClickListener(Dialog dialog, KeyEvent.Callback target, int action) {
        this.action = action;
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                Dialog dialog = this.dialog;
                TextView display = (TextView) this.target;
                AppUtils.vibrate2(dialog.getContext(), -1);
                // The first press in a new entry moves the shown value up, as a digit does, and
                // shows "0.". Later presses add "." only when none is present, so "12" becomes
                // "12." and "12.5" stays.
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    // parseDouble throws NumberFormatException if the display text is not a
                    // number.
                    LockScreenHelper.calcRegisterX = Double.parseDouble(display.getText().toString());
                    // The old entry, e.g. 42, is saved in register X and shown on displayY as its
                    // double form "42.0".
                    LockScreenHelper.formatDisplay(dialog.findViewById(R.id.displayY), String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay(display, "0.");
                } else {
                    String entry = display.getText().toString();
                    if (!entry.contains(".")) {
                        entry += ".";
                    }
                    LockScreenHelper.formatDisplay(display, entry);
                }
                break;
            }
            default: {
                AlertDialog dialog = (AlertDialog) this.dialog;
                Activity activity = (Activity) this.target;
                // cancel(), unlike dismiss(), also fires any cancel listener set on the dialog.
                dialog.cancel();
                AppUtils.checkReviewPrompt(activity);
                break;
            }
        }
    }
}
