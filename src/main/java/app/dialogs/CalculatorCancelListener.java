/*
 * Attached as the calculator dialog's cancel listener, it ends the task instead of returning to
 * the screen behind the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

public final class CalculatorCancelListener implements DialogInterface.OnCancelListener {
	
	public final Activity activity;
	
	public CalculatorCancelListener(final Activity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		
		// Cancelling ends the app: alias state is cleared first, then the app exits.
		LockScreenHelper.aliasDialogActive = false;
		LockScreenHelper.calculatorDialog = null;
		AppUtils.exitApp(activity);
		
	}
	
}
