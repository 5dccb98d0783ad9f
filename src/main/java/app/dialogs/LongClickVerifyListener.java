/*
 * Long-press handler that checks the pin typed on the calculator display: a matching pin resets
 * the attempt counters, marks the session authenticated, clears the expired and lock flags and
 * opens the security settings, while an entry of zero can open a biometric prompt instead.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.home.FlagStore;

public final class LongClickVerifyListener implements View.OnLongClickListener {
	
	public final Dialog dialog;
	public final TextView pinView;
	public final Activity activity;
	public final int mode;
	
	public LongClickVerifyListener(
		final Dialog dialog,
		final TextView pinView,
		final Activity activity,
		final int mode) {
		
		this.dialog = dialog;
		this.pinView = pinView;
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public final boolean onLongClick(final View view) {
		
		// Vibration and the reset of the new-entry flag happen before validation, so even a
		// rejected press ends the current calculator entry.
		AppUtils.vibrate2(dialog.getContext(), -3);
		LockScreenHelper.calcNewEntry = false;
		final String pinEntry = pinView.getText().toString();
		final String pin = StashPreferences.getPincodeValue(activity);
		// An empty or non-numeric entry or stored pin, such as a pin typed with "*" on the phone
		// keypad, is rejected like a wrong one, and the long press is still consumed.
		final double pinEntryValue;
		try {
			pinEntryValue = Double.parseDouble(pinEntry);
			Double.parseDouble(pin);
		} catch (NumberFormatException ignored) {
			return true;
		}
		// Any entry that parses to zero, such as 0, 00 or 0.0, takes the biometric route only if
		// biometrics are enabled in preferences and r_2.a() returns 0; otherwise it falls through
		// to the text comparison.
		if (pinEntryValue == 0 &&
		    PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("stashBiometrics", false) &&
		    new androidx.biometric.r_2(new androidx.biometric.r_2.c_2(activity))
			.a() == 0) {
			
			LockScreenHelper.showBiometricPrompt(activity, mode);
			
			dialog.dismiss();
		} else if (pinEntry.equals(pin)) {
			StashPreferences.setAttemptsCounter(activity, 0);
			StashPreferences.setAttemptsCounterReset(activity, 0L);
			StashPreferences.setLastAuthenticationAttempt(activity, 0L);
			StashPreferences.setLastAuthenticated(activity, System.currentTimeMillis());
			FlagStore.expiredFlag().set("false");
			FlagStore.lockFlag().set("false");
			LockScreenHelper.showSecuritySettings(activity, mode);
			// The opening time is stamped after showSecuritySettings returns and before this
			// dialog is dismissed.
			LockScreenHelper.settingsDialogOpenedAt = System.currentTimeMillis();
			
			dialog.dismiss();
		}
		
		return true;
	}
	
}
