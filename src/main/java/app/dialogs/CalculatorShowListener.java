/*
 * Show handler for the calculator dialog that publishes the dialog through LockScreenHelper's
 * static fields and then updates its layout. The fields are assigned before updateCalculatorLayout
 * runs, so the stored dialog is already in place when that call happens.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public final class CalculatorShowListener implements DialogInterface.OnShowListener {
	
	public final Dialog dialog;
	public final Activity activity;
	
	public CalculatorShowListener(final Dialog dialog, final Activity activity) {
		
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		
		// Marks the alias dialog active and stores it for updateCalculatorLayout.
		// CalculatorDismissListener and CalculatorCancelListener reset both.
		LockScreenHelper.aliasDialogActive = true;
		LockScreenHelper.calculatorDialog = dialog;
		LockScreenHelper.updateCalculatorLayout(activity);
		
	}
	
}
