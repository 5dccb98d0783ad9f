package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

/**
 * Action 0 swaps the two calculator fields. Any other action records the time of the review
 * prompt, cancels the dialog and exits the app.
 */
public final class ReviewPromptListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final KeyEvent.Callback first;
    public final KeyEvent.Callback second;

    public ReviewPromptListener(Object target, KeyEvent.Callback first, KeyEvent.Callback second, int action) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Dialog dialog = (Dialog) this.target;
                TextView previousField = (TextView) this.first;
                TextView valueField = (TextView) this.second;
                AppUtils.vibrate2(dialog.getContext(), -1);
                LockScreenHelper.calcNewEntry = false;
                // The swap happens only when the previous field is non-empty, and both fields must
                // parse as doubles. With 3 in the previous field and 5 in the value field, the
                // previous field shows 5.0, the value field shows 3.0, X holds 5 and Y holds 3.
                if (previousField.getText().toString().length() != 0) {
                    //Swap previous value with the current.
                    LockScreenHelper.calcRegisterX = Double.parseDouble(valueField.getText().toString());
                    LockScreenHelper.calcRegisterY = Double.parseDouble(previousField.getText().toString());
                    LockScreenHelper.formatDisplay(previousField, Double.toString(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay(valueField, Double.toString(LockScreenHelper.calcRegisterY));
                }
                break;
            default:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
                b_2 dialog2 = (b_2) this.first;
                Activity activity = (Activity) this.second;
                editor.putLong("stashReviewPrompt", System.currentTimeMillis());
                // commit writes synchronously, so the timestamp, in milliseconds, is stored before
                // the app exits.
                editor.commit();
                dialog2.cancel();
                AppUtils.exitApp(activity);
        }
    }

}
