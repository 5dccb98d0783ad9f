/*
 * Click listener whose fields are cast per mode: modes 0 and 1 are the 9 and 3 calculator keys,
 * with target a Dialog, view the entry display and callback the result display, while any other
 * mode hides the soft keyboard using target as an Activity and view, then cancels callback as an
 * AlertDialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class KeypadOrDismissListener implements View.OnClickListener {
    public final Object target;
    public final View view;
    public final KeyEvent.Callback callback;
    public final int mode;

    public KeypadOrDismissListener(Object target, View view, KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AppUtils.vibrate2(((Dialog) this.target).getContext(), -1);
                // A new entry first stores the parsed display value in calcRegisterX and shows it
                // in callback; otherwise the digit is appended, "1" becoming "19".
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    LockScreenHelper.calcRegisterX = Double.parseDouble(((TextView) this.view).getText().toString());
                    LockScreenHelper.formatDisplay((TextView) this.callback, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay((TextView) this.view, "9");
                    return;
                }
                LockScreenHelper.formatDisplay((TextView) this.view, ((TextView) this.view).getText().toString() + "9");
                return;
            case 1:
                AppUtils.vibrate2(((Dialog) this.target).getContext(), -1);
                // Same logic with the digit 3; the early return after the reset skips the append.
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    LockScreenHelper.calcRegisterX = Double.parseDouble(((TextView) this.view).getText().toString());
                    LockScreenHelper.formatDisplay((TextView) this.callback, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay((TextView) this.view, "3");
                    return;
                }
                LockScreenHelper.formatDisplay((TextView) this.view, ((TextView) this.view).getText().toString() + "3");
                return;
            default:
                Dialog dialog = (AlertDialog) this.callback;
                // The keyboard is hidden first; cancel then runs any cancel listener registered on
                // the dialog before dismissing it.
                AppUtils.hideKeyboard((Activity) target, view);
                dialog.cancel();
        }
    }
}
