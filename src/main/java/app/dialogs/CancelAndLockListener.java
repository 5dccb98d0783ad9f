/*
 * Neutral-button handler that cancels the given dialog and then restarts the app through
 * AppUtils.restartApp with the flags true and false.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelAndLockListener implements View.OnClickListener {
	
	public final AlertDialog dialog;
	public final Activity activity;
	
	public CancelAndLockListener(
		final AlertDialog dialog,
		final Activity activity) {
		
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		
		// Cancelling first lets the dialog's cancel listener run before the restart.
		dialog.cancel();
		AppUtils.restartApp(
			activity, true, false);
		
	}
	
}
