package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener2 implements View.OnClickListener {
	
	public final AlertDialog dialog;
	
	public CancelClickListener2(final AlertDialog dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		
		// cancel, not dismiss, so the dialog's cancel listener runs too.
		dialog.cancel();
		
	}
	
}
