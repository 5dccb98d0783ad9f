/*
 * Multiplies the shared calculator X register by the number in resultView, stores the product in
 * the shared Y register and redraws both displays.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class ConvertMultiplyClickListener implements View.OnClickListener {

    public final TextView inputView, resultView;
    public final Dialog dialog;

    public ConvertMultiplyClickListener(Dialog dialog, TextView inputView, TextView resultView) {
        this.dialog = dialog;
        this.inputView = inputView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        // y becomes x multiplied by the entered value

        AppUtils.vibrate2(dialog.getContext(), -1);
        // Cleared on every click, even when inputView is empty and nothing else happens.
        LockScreenHelper.calcNewEntry = false;

        if (inputView.getText().toString().length() != 0) {
            // The factor is read from resultView, not inputView, and unparseable text throws
            // NumberFormatException; X = 2.5 with "4" gives Y = 10.0, passed on as "10.0".
            double totalX = LockScreenHelper.calcRegisterX, entered = Double.parseDouble(resultView.getText().toString());

            LockScreenHelper.calcRegisterY = totalX * entered;

            LockScreenHelper.formatDisplay(inputView, "");
            LockScreenHelper.formatDisplay(resultView, Double.toString(LockScreenHelper.calcRegisterY));
        }
    }
}
