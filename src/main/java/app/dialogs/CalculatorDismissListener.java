/*
 * Dismiss handler with no state of its own; it only resets two static LockScreenHelper fields so
 * no stale dialog reference is kept.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CalculatorDismissListener implements DialogInterface.OnDismissListener {
	
	@Override
	public final void onDismiss(final DialogInterface dialogInterface) {
		
		// Clears the state set by CalculatorShowListener. This runs on every dismissal, including
		// after a cancel.
		LockScreenHelper.aliasDialogActive = false;
		LockScreenHelper.calculatorDialog = null;
		
	}
	
}
