/*
 * Digit-key handler for the calculator; mode 0 types 6 and any other mode types 0, both sharing
 * register X and the new-entry flag in LockScreenHelper.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class DigitClickListener implements View.OnClickListener {
	
	public final int mode;
	public final Dialog dialog;
	public final TextView display;
	public final TextView result;
	
	public DigitClickListener(
		final Dialog dialog,
		final TextView display,
		final TextView result,
		final int mode) {
		
		this.mode = mode;
		this.dialog = dialog;
		this.display = display;
		this.result = result;
	}
	
	@Override
	public final void onClick(final View view) {
		
		switch (mode) {
			case 0: {
				AppUtils.vibrate2(dialog.getContext(), -1);
				// The first digit after an operator starts a new entry: the display value is
				// parsed into register X and copied to the result view, and the display restarts
				// at the digit.
				if (!LockScreenHelper.calcNewEntry) {
					LockScreenHelper.calcNewEntry = true;
					LockScreenHelper.calcRegisterX = Double.parseDouble(display.getText().toString());
					LockScreenHelper.formatDisplay(result, String.valueOf(LockScreenHelper.calcRegisterX));
					LockScreenHelper.formatDisplay(display, "6");
				} else {
					// Later digits are appended as text, so display 12 becomes 126 before
					// formatDisplay renders it.
					final String text = display.getText().toString();
					LockScreenHelper.formatDisplay(display, (text + "6"));
				}
				break;
			}
			// Same steps as mode 0 with the digit 0; for example display 5 with no entry in
			// progress passes 5.0 to the result view and shows 0.
			default: {
				AppUtils.vibrate2(dialog.getContext(), -1);
				if (!LockScreenHelper.calcNewEntry) {
					LockScreenHelper.calcNewEntry = true;
					LockScreenHelper.calcRegisterX = Double.parseDouble(display.getText().toString());
					LockScreenHelper.formatDisplay(result, String.valueOf(LockScreenHelper.calcRegisterX));
					LockScreenHelper.formatDisplay(display, "0");
				} else {
					final String text = display.getText().toString();
					LockScreenHelper.formatDisplay(display, (text + "0"));
				}
			}
		}
		
	}
	
}
