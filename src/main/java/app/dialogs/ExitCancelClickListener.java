/*
 * View click handler that cancels the held dialog, leaving what follows to that dialog's own
 * cancel and dismiss listeners.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ExitCancelClickListener implements View.OnClickListener {
	
	public final AlertDialog dialog;
	
	public ExitCancelClickListener(final AlertDialog dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		
		// cancel, not dismiss, so the dialog's cancel listener runs too.
		dialog.cancel();
		
	}
	
}
