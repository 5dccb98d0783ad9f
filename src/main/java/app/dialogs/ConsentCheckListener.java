/*
 * Mirrors the consent checkbox into onboarding state and the dialog's positive button each time
 * the box is clicked.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;

/**
 * Keeps the positive button (-1) enabled only while the consent box is checked. The state is
 * kept in OnboardingPages.consentChecked.
 */
public final class ConsentCheckListener implements View.OnClickListener {
	
	/**
	 * Checkbox typed as the appcompat widget g_2; only isChecked and setTextColor are used on it
	 * here.
	 */
	public final androidx.appcompat.widget.g_2 checkBox;
	public final Activity activity;
	public final AlertDialog dialog;
	
	public ConsentCheckListener(
		final androidx.appcompat.widget.g_2 checkBox,
		final Activity activity,
		final AlertDialog dialog) {
		
		this.checkBox = checkBox;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		
		// A CompoundButton toggles before its click listener runs, so isChecked already reflects
		// the state the user just chose.
		if (checkBox.isChecked()) {
			OnboardingPages.consentChecked = true;
			// Checked gives green text and the accent2_700 colour on the enabled button; unchecked
			// gives red text and accent1_200 on the disabled one.
			checkBox.setTextColor(activity.getResources().getColor(R.color.green_500, activity.getTheme()));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
			// m_2.d is called with the activity, its resources, a colour id and the positive
			// button, once in each branch.
			androidx.activity.m_2.d(
				activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		} else {
			OnboardingPages.consentChecked = false;
			checkBox.setTextColor(activity.getResources().getColor(R.color.red_500, activity.getTheme()));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			androidx.activity.m_2.d(
				activity, activity.getResources(), R.color.accent1_200, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		}
		// Vibration runs in both branches, after the button state is updated.
		AppUtils.vibrate2(activity, -1);
		
	}
	
}
