/*
 * Collects onboarding state when the editor dialog first appears, then hands the same inflater,
 * view, builder and dialog to OnboardingPages.showConsentPage.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.MainActivity;

/**
 * Runs when the dialog appears and hands the dialog over to the OnboardingPages consent page.
 */
public final class DataEditorShowListener implements DialogInterface.OnShowListener {
	
	public final View view;
	public final Activity activity;
	public final AlertDialog.Builder builder;
	public final LayoutInflater inflater;
	public final AlertDialog dialog;
	
	public DataEditorShowListener(
		final Activity activity,
		final LayoutInflater inflater,
		final View view,
		final AlertDialog.Builder builder,
		final AlertDialog dialog) {
		
		this.activity = activity;
		this.view = view;
		this.builder = builder;
		this.inflater = inflater;
		this.dialog = dialog;
	}
	
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		
		/*
		 Record the dialog size and pin settings, then display the consent page.
		 */
		
		OnboardingPages.minWidth = view.getWidth();
		// Like the width above, the height is only measured once the dialog is on screen; read
		// before showing, both would be 0.
		OnboardingPages.minHeight = view.getHeight();
		OnboardingPages.pincode = StashPreferences.getPincodeValue(activity);
		// The confirmation pin is read from the stashPincodeConfirmation key and decrypted; when
		// the key is absent an empty string is passed to AppUtils.decrypt.
		OnboardingPages.pincodeConfirmation = AppUtils.decrypt(PreferenceManager.getDefaultSharedPreferences(activity).getString("stashPincodeConfirmation", ""));
		// A failure while updating the navigation view is ignored so the consent page is still
		// shown.
		try {
			MainActivity.navigationView.update();
		} catch (Exception ignored) {}
		// Runs last, after the sizes and both pins are stored in OnboardingPages.
		OnboardingPages.showConsentPage(activity, inflater, view, builder, dialog);
		
	}
	
}
