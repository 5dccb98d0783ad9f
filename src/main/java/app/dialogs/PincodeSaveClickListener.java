/*
 * Validates and stores the pincode settings when the setup dialog's positive button is clicked. A
 * pincode outside 4 to 8 characters, or one differing from its confirmation, produces an
 * indefinite snackbar and a vibration, and the dialog stays open. Otherwise each setting is
 * committed to default shared preferences. The navigation bar and alias flags are written only
 * when they differ from the initial values, and an alias change also swaps which launcher
 * component is enabled. Success ends by refreshing the security menu and dismissing the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class PincodeSaveClickListener implements View.OnClickListener {

    public final Activity activity;
    public final View view;
    public final SwitchCompat pincodeSwitch;
    public final SwitchCompat biometricsSwitch;
    public final EditText pincodeField;
    public final EditText confirmationField;
    public final RadioButton strategyRadio;
    public final androidx.appcompat.widget.g_2 navBarCheckBox;
    public final androidx.appcompat.widget.g_2 aliasCheckBox;
    public final boolean initialNavBarVisible;
    public final boolean initialAliasEnabled;
    public final AlertDialog dialog;

    public PincodeSaveClickListener(final Activity activity, final View view, final EditText pincodeField, final EditText confirmationField, final RadioButton strategyRadio, final AlertDialog dialog, final androidx.appcompat.widget.g_2 navBarCheckBox, final androidx.appcompat.widget.g_2 aliasCheckBox, final SwitchCompat pincodeSwitch, final SwitchCompat biometricsSwitch, final boolean initialNavBarVisible, final boolean initialAliasEnabled) {

        this.activity = activity;
        this.view = view;
        this.pincodeSwitch = pincodeSwitch;
        this.biometricsSwitch = biometricsSwitch;
        this.pincodeField = pincodeField;
        this.confirmationField = confirmationField;
        this.strategyRadio = strategyRadio;
        this.navBarCheckBox = navBarCheckBox;
        this.aliasCheckBox = aliasCheckBox;
        this.initialNavBarVisible = initialNavBarVisible;
        this.initialAliasEnabled = initialAliasEnabled;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        final Activity activity = this.activity;
        final View view = this.view;
        // Every toggle is read through CompoundButton, which provides isChecked.
        final CompoundButton pincodeSwitch = this.pincodeSwitch;
        final CompoundButton biometricsSwitch = this.biometricsSwitch;
        final EditText pincodeField = this.pincodeField;
        final EditText confirmationField = this.confirmationField;
        final CompoundButton strategyRadio = this.strategyRadio;
        final CompoundButton navBarCheckBox = this.navBarCheckBox;
        final CompoundButton aliasCheckBox = this.aliasCheckBox;
        final boolean initialNavBarVisible = this.initialNavBarVisible;
        final boolean initialAliasEnabled = this.initialAliasEnabled;

        final AlertDialog dialog = this.dialog;

        // Runs on every click, including those that fail validation.
        AppUtils.hideKeyboard(activity, view);

        final boolean isPincodeEnabled = pincodeSwitch.isChecked();
        final boolean isBiometricsEnabled = biometricsSwitch.isChecked();

        // Both entries are trimmed, so surrounding spaces count toward neither the length check
        // nor the equality test. For example, " 1234 " is checked and stored as "1234".
        final String pincode = pincodeField.getText().toString().trim();
        final String pincodeConfirmation = confirmationField.getText().toString().trim();
        // A checked radio gives strategy 0; an unchecked one gives 1.
        final int strategy = !strategyRadio.isChecked() ? 1 : 0;
        final boolean navBarAlwaysVisible = navBarCheckBox.isChecked();
        final boolean applicationAlias = aliasCheckBox.isChecked();

        // Checked only while the pincode switch is on. "123" (3) and "123456789" (9) fail, and
        // "1234" passes. With the switch off, any text, even empty, skips both checks.
        if (isPincodeEnabled && (pincode.length() < 4 || pincode.length() > 8)) {
            // LENGTH_INDEFINITE keeps the message until it is acted on or
            // dismissed. Locale.US keeps the numbers 4 and 8 formatted the same on every device
            // locale.
            Snackbar snackbar = Snackbar.make(view, String.format(Locale.US, activity.getString(R.string.validation_pincode_value_length), 4, 8), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            // The action here gets the pincode field, while the mismatch case below passes the
            // confirmation field with action 3.
            snackbar.setAction(activity.getString(R.string.button_got_it), new EditFocusListener(pincodeField));
            snackbar.l();

            AppUtils.vibrate2(activity, -2);
            // Returning leaves the dialog open and the entered text untouched.
            return;
        } else if (isPincodeEnabled && !pincode.equals(pincodeConfirmation)) {
            Snackbar snackbar = Snackbar.make(view, activity.getString(R.string.validation_pincode_not_confirmed), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            snackbar.setAction(activity.getString(R.string.button_got_it), new CancelClickListener(confirmationField, 3));
            snackbar.l();

            AppUtils.vibrate2(activity, -2);
            return;
        } else {
            // Reached when the switch is off or both checks pass. The pincode and confirmation are
            // stored even with the switch off. Each value gets its own editor and synchronous
            // commit, in this order.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stashPincode", isPincodeEnabled).commit();
            StashPreferences.setPincodeValue(activity, pincode);
            StashPreferences.setPincodeConfirmation(activity, pincodeConfirmation);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stashBiometrics", isBiometricsEnabled).commit();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("stashAuthenticationStrategy", strategy).commit();

            // Written only if the checkbox changed since the dialog was built; otherwise the
            // stored value, or its absence, is left as is.
            if (navBarAlwaysVisible != initialNavBarVisible) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stashNavBarAlwaysVisible", navBarAlwaysVisible).commit();
            }

            if (applicationAlias != initialAliasEnabled) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stashApplicationAlias", applicationAlias).commit();

                try {
                    // Alias on disables the main component and enables the alias, and alias off
                    // does the reverse. Flags 0 omit DONT_KILL_APP, so the system may stop the
                    // app's process after the change.
                    activity.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(activity, "com.misarex.stashx.MainActivity"),
                            applicationAlias ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            0
                    );
                    activity.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(activity, "com.misarex.stashx.MainActivityAlias"),
                            applicationAlias ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            0
                    );
                } catch (Exception exception) {
                    // On any exception, the stored alias flag is reset to false. A component
                    // change that took effect before the exception is not undone here.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stashApplicationAlias", false).commit();
                }
            }

            // Called only on the success path, after every commit above.
            MainActivity.updateSecurityMenu(activity);
            dialog.dismiss();
        }
    }
}
