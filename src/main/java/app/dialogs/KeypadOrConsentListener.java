/*
 * Click listener whose constructor arguments mean different things per mode: modes 0 and 1 are the
 * 8 and 2 calculator keys, with first a Dialog, second the entry display and view the result
 * display, while any other mode handles the onboarding consent check box, with first the box,
 * second the Activity and view the Next button.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misarex.stashx.R;

public final class KeypadOrConsentListener implements View.OnClickListener {
    public final TextView view;
    public final KeyEvent.Callback first;
    public final KeyEvent.Callback second;
    /**
     * Selects both the digit and how first, second and view are cast; an argument of the wrong
     * type throws ClassCastException on click.
     */
    public final int mode;

    public KeypadOrConsentListener(KeyEvent.Callback first, KeyEvent.Callback second, TextView view, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AppUtils.vibrate2(((Dialog) this.first).getContext(), -1);
                // A new entry moves the parsed display value into calcRegisterX and shows it in
                // view; for example with "5" shown, pressing 8 gives register 5.0 and display "8".
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    LockScreenHelper.calcRegisterX = Double.parseDouble(((TextView) this.second).getText().toString());
                    LockScreenHelper.formatDisplay(this.view, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay((TextView) this.second, "8");
                    return;
                }
                LockScreenHelper.formatDisplay((TextView) this.second, ((TextView) this.second).getText().toString() + "8");
                return;
            case 1:
                AppUtils.vibrate2(((Dialog) this.first).getContext(), -1);
                // Same entry logic as mode 0 with the digit 2; the return after the reset keeps
                // the append below from running.
                if (!LockScreenHelper.calcNewEntry) {
                    LockScreenHelper.calcNewEntry = true;
                    LockScreenHelper.calcRegisterX = Double.parseDouble(((TextView) this.second).getText().toString());
                    LockScreenHelper.formatDisplay(this.view, String.valueOf(LockScreenHelper.calcRegisterX));
                    LockScreenHelper.formatDisplay((TextView) this.second, "2");
                    return;
                }
                LockScreenHelper.formatDisplay((TextView) this.second, ((TextView) this.second).getText().toString() + "2");
                return;
            default:
                // consent checkbox: colour it and enable the next button only while checked
                androidx.appcompat.widget.g_2 checkBox = (androidx.appcompat.widget.g_2) this.first;
                Activity activity = (Activity) this.second;
                Button positiveButton = (Button) this.view;
                // Reads the state after the click has toggled it, so the colour and the button
                // follow the box's new state.
                if (checkBox.isChecked()) {
                    checkBox.setTextColor(activity.getResources().getColor(R.color.green_500, activity.getTheme()));
                    positiveButton.setEnabled(true);
                } else {
                    checkBox.setTextColor(activity.getResources().getColor(R.color.red_500, activity.getTheme()));
                    positiveButton.setEnabled(false);
                }
                // Vibration comes after the UI update, whichever way the box was set.
                AppUtils.vibrate2(activity, -1);
        }
    }
}
