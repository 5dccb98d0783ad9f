/*
 * Click handler that stores the activity, inflater, view, builder and dialog given at construction
 * and passes them unchanged to OnboardingPages.showWelcomePage on each click.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class EditDialogClickListener implements View.OnClickListener {
	
	public final Activity activity;
	public final AlertDialog.Builder builder;
	public final LayoutInflater inflater;
	public final View view;
	public final AlertDialog dialog;
	
	/**
	 * Parameters come in a different order from the fields: builder is fourth and dialog last, the
	 * same order DataEditorShowListener takes.
	 */
	public EditDialogClickListener(
		final Activity activity,
		final LayoutInflater inflater,
		final View view,
		final AlertDialog.Builder builder,
		final AlertDialog dialog) {
		
		this.activity = activity;
		this.builder = builder;
		this.inflater = inflater;
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		
		/*
		 Display the welcome page.
		 */
		
		OnboardingPages.showWelcomePage(activity, inflater, view, builder, dialog);
		
	}
	
}
