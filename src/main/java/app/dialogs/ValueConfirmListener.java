/*
 * Copies the value display into both calculator registers and shows it in the result field, after
 * vibrating and clearing calcNewEntry.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class ValueConfirmListener implements View.OnClickListener {

    public final Dialog dialog;
    public final TextView valueField;
    public final TextView resultField;

    public ValueConfirmListener(Dialog dialog, TextView valueField, TextView resultField) {
        this.dialog = dialog;
        this.valueField = valueField;
        this.resultField = resultField;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrate2(dialog.getContext(), -1);
        LockScreenHelper.calcNewEntry = false;
        // Parsing throws NumberFormatException if the value field is empty or non-numeric;
        // entering 7 sets X and Y to 7.0 and passes "7.0" to formatDisplay.
        LockScreenHelper.calcRegisterX = Double.parseDouble(valueField.getText().toString());
        LockScreenHelper.calcRegisterY = LockScreenHelper.calcRegisterX;
        LockScreenHelper.formatDisplay(resultField, Double.toString(LockScreenHelper.calcRegisterX));
    }
}
