/*
 * Divides the shared calculator X register by the number in resultView, stores the quotient in the
 * shared Y register and redraws both displays.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class ConvertDivideClickListener implements View.OnClickListener {

    public final TextView inputView, resultView;
    public final Dialog dialog;

    public ConvertDivideClickListener(Dialog dialog, TextView inputView, TextView resultView) {
        this.dialog = dialog;
        this.inputView = inputView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        // y becomes x divided by the entered value

        AppUtils.vibrate2(dialog.getContext(), -1);
        // Cleared on every click, even when inputView is empty and nothing else happens.
        LockScreenHelper.calcNewEntry = false;

        if (inputView.getText().toString().length() != 0) {
            // The divisor is read from resultView, not inputView, and unparseable text throws
            // NumberFormatException; X = 12 with "4" gives Y = 3.0, shown from "3.0", while a zero
            // divisor gives Infinity or NaN without an exception.
            double totalX = LockScreenHelper.calcRegisterX, entered = Double.parseDouble(resultView.getText().toString());

            LockScreenHelper.calcRegisterY = totalX / entered;

            LockScreenHelper.formatDisplay(inputView, "");
            LockScreenHelper.formatDisplay(resultView, Double.toString(LockScreenHelper.calcRegisterY));
        }
    }
}
