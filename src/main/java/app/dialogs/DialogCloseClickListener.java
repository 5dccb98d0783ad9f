/*
 * Closes an AlertDialog from a view click; with mode 0 it first exits the app through
 * AppUtils.exitApp, then cancels the dialog in every mode.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCloseClickListener implements View.OnClickListener {
	
	public final int mode;
	public final Activity activity;
	public final AlertDialog dialog;
	
	public DialogCloseClickListener(
		final int mode,
		final Activity activity,
		final AlertDialog dialog) {
		
		this.mode = mode;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		
		if (mode == 0) AppUtils.exitApp(activity);
		// Cancel rather than dismiss, so the dialog's cancel listener also runs.
		dialog.cancel();
		
	}
	
}
