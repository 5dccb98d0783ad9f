/*
 * Handles the calculator add key, working on the register X, register Y and new-entry flag shared
 * through LockScreenHelper.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class AddClickListener implements View.OnClickListener {
	
	public final Dialog dialog;
	public final TextView display;
	public final TextView result;
	
	public AddClickListener(
		final Dialog dialog,
		final TextView display,
		final TextView result) {
		
		this.dialog = dialog;
		this.display = display;
		this.result = result;
	}
	
	@Override
	public final void onClick(final View view) {
		
		AppUtils.vibrate2(dialog.getContext(), -1);
		LockScreenHelper.calcNewEntry = false;
		// An empty display skips the sum, but the entry flag is still cleared, so the next digit
		// starts a new entry.
		if (display.getText().toString().length() != 0) {
			// With register X 4 and result text 2.5, register Y becomes 6.5, which is then written
			// back to the result view.
			LockScreenHelper.calcRegisterY = LockScreenHelper.calcRegisterX + Double.parseDouble(result.getText().toString());
			LockScreenHelper.formatDisplay(display, "");
			LockScreenHelper.formatDisplay(result, Double.toString(LockScreenHelper.calcRegisterY));
		}
		
	}
	
}
