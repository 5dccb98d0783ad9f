package app.dialogs;

import android.content.DialogInterface;

public final class DialogDismissListener3 implements DialogInterface.OnDismissListener {
	
	@Override
	public final void onDismiss(final DialogInterface dialogInterface) {
		
		// Clears the state set by DialogShowListener4. This runs on every dismissal, including
		// after a cancel.
		LockScreenHelper.aliasDialogActive = false;
		LockScreenHelper.calculatorDialog = null;
		
	}
	
}
