/*
 * Once the dialog is shown, wires its three buttons to custom handlers: neutral cancels the dialog
 * and restarts the app, negative goes to ExitCancelClickListener, and positive to
 * CalculatorClickListener with mode 1.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ButtonsShowListener implements DialogInterface.OnShowListener {
	
	public final AlertDialog dialog;
	public final Activity activity;
	
	public ButtonsShowListener(
		final AlertDialog dialog,
		final Activity activity) {
		
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		
		// Buttons exist only once the dialog is shown, and a listener set here replaces the
		// built-in one that would dismiss the dialog automatically.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new CancelAndLockListener(dialog, activity));
		
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ExitCancelClickListener(dialog));
		
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CalculatorClickListener(dialog, activity, 1));
	}
	
}
