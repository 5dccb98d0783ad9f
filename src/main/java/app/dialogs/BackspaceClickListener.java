/*
 * Backspace for a numeric display kept through LockScreenHelper's static entry flag and Y
 * register. After a short vibration it either trims the last character of the entry in progress
 * or, with no entry in progress, zeroes register Y and shows 0.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class BackspaceClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final TextView display;

    public BackspaceClickListener(Dialog dialog, TextView display) {
        this.dialog = dialog;
        this.display = display;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = this.dialog;
        TextView display = this.display;
        AppUtils.vibrate2(dialog.getContext(), -1);
        String entry;
        if (LockScreenHelper.calcNewEntry) {
            entry = display.getText().toString();
            int l = entry.length();
            if (l >= 1) {
                // A one-character entry becomes "0" rather than empty, so "75" shows "7" and "7"
                // shows "0". An empty text is passed on unchanged.
                entry = (l == 1 ? "0" : entry.substring(0, l - 1));
            }
        } else {
            LockScreenHelper.calcRegisterY = 0;
            entry = "0";
        }
        LockScreenHelper.formatDisplay(display, entry);
    }
}
