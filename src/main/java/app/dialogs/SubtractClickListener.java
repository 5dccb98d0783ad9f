/*
 * Handles the calculator subtract key with the same flow as the add key, storing register X minus
 * the value in the result view in register Y.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class SubtractClickListener implements View.OnClickListener {
	
	public final Dialog dialog;
	public final TextView display;
	public final TextView result;
	
	public SubtractClickListener(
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
		// Skipped when the display is empty, though the entry flag is reset regardless.
		if (display.getText().toString().length() != 0) {
			// With register X 10 and result text 4, register Y becomes 6.0, which is then shown in
			// the result view.
			LockScreenHelper.calcRegisterY = LockScreenHelper.calcRegisterX - Double.parseDouble(result.getText().toString());
			LockScreenHelper.formatDisplay(display, "");
			LockScreenHelper.formatDisplay(result, Double.toString(LockScreenHelper.calcRegisterY));
		}
		
	}
	
}
