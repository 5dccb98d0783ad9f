/*
 * Decides how the app is unlocked and builds each lock screen: a PIN keypad dialog, a system
 * biometric prompt, a calculator dialog when the alias preference is on, and the security settings
 * editor reached after authentication. checkLock is the entry point. It filters out cases that
 * need no prompt, then picks the calculator, the biometric prompt or the PIN dialog from stored
 * preferences, and the biometric path falls back to the PIN dialog on some errors. All state lives
 * in static fields shared between these methods and the listener objects they install, so only one
 * dialog of each kind is tracked per process. The startupMode argument runs through every path: 0
 * drives the FlagStore lock and auth flags and hides the navigation UI, while 1 opens the security
 * settings once authentication succeeds. Lockout times, attempt counters and recent-authentication
 * times are kept in shared preferences, so they persist across restarts.
 */
package app.dialogs;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.AuthenticatorUtils;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricViewModel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.biometric.BiometricCallback;
import app.compat.ContextHelper;
import app.feedback.ErrorFeedbackRunnable;
import app.home.FlagStore;
import app.home.HomeFragment;
import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Holds only static members, and its fields carry state from one call to the next.
 */
public final class LockScreenHelper {

    /**
     * Dialog that checkLock re-shows, instead of building a new one, while pincodeShowing or
     * biometricShowing is set; when it is null there is nothing to re-show.
     */
    public static AlertDialog currentAlert = null;
    /**
     * Set when showBiometricPrompt starts; cleared on the lockout branch, on success and in every
     * error case of its callback.
     */
    public static boolean biometricShowing = false;
    /**
     * Set when showPincodeDialog starts; together with biometricShowing it keeps checkLock from
     * stacking a second lock dialog.
     */
    public static boolean pincodeShowing = false;

    /**
     * Every distinct wrong PIN already counted, each followed by a separator character. It is
     * static, so it survives across PIN dialogs for the life of the process, and re-entering the
     * same wrong code never raises the attempts counter again.
     */
    public static String enteredCodes = "";

    /**
     * Calculator dialog built by checkLock; while it is non-null, checkLock builds no other, and
     * updateCalculatorLayout works on it.
     */
    public static Dialog calculatorDialog = null;
    /**
     * When true, formatDisplay shows the X display text exactly as passed in instead of
     * normalizing it through Double; reset to false each time the calculator is built.
     */
    public static boolean calcNewEntry = false;
    /**
     * Calculator registers, both reset to 0 whenever a new calculator dialog is built.
     */
    public static double calcRegisterX = 0.0;
    public static double calcRegisterY = 0.0;
    /**
     * Set by checkLock when it builds the calculator dialog.
     */
    public static boolean aliasDialogActive = false;

    /**
     * Security settings dialog currently open, kept so that dismissSettingsDialog can close it
     * from the biometric error path.
     */
    public static AlertDialog settingsDialog = null;
    /**
     * Wall-clock time in ms when settingsDialog was created; set back to 0 when
     * dismissSettingsDialog clears it.
     */
    public static long settingsDialogOpenedAt = 0L;

    /**
     * Writes a numeric string to a calculator display, normalizing it and cutting it to 15
     * characters while keeping any exponent whole. An exponent suffix is split off first and its
     * length comes out of the budget, so "1.5E10" keeps "E10" and leaves 12 characters for "1.5".
     * The mantissa is parsed and printed again, then trailing zeros and a bare trailing point are
     * stripped: "3.0" becomes "3." and then "3". A string that does not parse as a double makes
     * parseDouble throw.
     */
    @SuppressLint("SetTextI18n")
    public static void formatDisplay(TextView display, String value) {

        // Character budget for the whole display text, exponent included.
        int maxLength = 15;

        // Empty input blanks the display and parses nothing; checkLock uses this for the Y display
        // when the calculator opens.
        if (value.length() == 0) {
            display.setText("");
            return;
        }

        // Everything from the first E onward is kept as it is and appended after the mantissa.
        String exponent = "";
        if (value.contains("E")) {
            int pos = value.indexOf("E");
            exponent = value.substring(pos);
            value = value.substring(0, pos);
            maxLength = maxLength - exponent.length();
        }

        // The Y display is always normalized, the X display only when calcNewEntry is false.
        if (display.getId() == R.id.displayY || !calcNewEntry) {
            value = Double.toString(Double.parseDouble(value));
            // Trimming runs only on a plain decimal. Double.toString itself returns exponent
            // notation for magnitudes of 10^7 and above or below 10^-3, and that text is left as
            // printed.
            if (value.contains(".") && !value.contains("E")) {
                int pos = value.length();
                // Each pass compares the last character with "0" and drops it. The loop stops at
                // the first other character, and one always exists because Double.toString puts a
                // digit before the point.
                while (value.substring(--pos).equals("0")) {
                    value = value.substring(0, pos);
                    pos = value.length();
                }
                // After the loop, pos indexes the last remaining character; a lone point there
                // means the number was whole, so the point goes too, as in "0.0" to "0." to "0".
                if (value.substring(pos).equals(".")) {
                    value = value.substring(0, pos);
                }
            }
        }

        // Text within the budget is shown whole, with the exponent attached again.
        if (value.length() <= maxLength) {
            display.setText(value + exponent);
        }
        else {
            // Longer text is cut, not rounded, to maxLength characters before the exponent; for
            // example, a 17-character mantissa with "E-5" keeps its first 12 characters.
            display.setText(value.substring(0, maxLength) + exponent);
        }
    }

    /**
     * Enables or disables only the ten digit keys found under the given view; other keys such as
     * number_right keep their state. Any ancestor view works, which is why showPincodeDialog can
     * pass its keypad table.
     */
    public static void setNumberKeysEnabled(View dialog, boolean enabled) {
        dialog.findViewById(R.id.number_1).setEnabled(enabled);
        dialog.findViewById(R.id.number_2).setEnabled(enabled);
        dialog.findViewById(R.id.number_3).setEnabled(enabled);
        dialog.findViewById(R.id.number_4).setEnabled(enabled);
        dialog.findViewById(R.id.number_5).setEnabled(enabled);
        dialog.findViewById(R.id.number_6).setEnabled(enabled);
        dialog.findViewById(R.id.number_7).setEnabled(enabled);
        dialog.findViewById(R.id.number_8).setEnabled(enabled);
        dialog.findViewById(R.id.number_9).setEnabled(enabled);
        dialog.findViewById(R.id.number_0).setEnabled(enabled);
    }

    /**
     * Switches the PIN dialog layout between the lockout message and the normal input-plus-keypad
     * state, fading in whatever becomes visible. The view's size is read before any visibility
     * change and applied as its minimum afterwards, so removing the input and keypad does not
     * shrink the dialog.
     */
    public static void showLockedOutState(Activity current, View dialog, Button neutral, boolean lockedOut) {

        int minWidth = dialog.getWidth();
        int minHeight = dialog.getHeight();

        // When locked out, the neutral button is shown and the input and keypad are removed from
        // the layout.
        if (lockedOut) {

            neutral.setVisibility(View.VISIBLE);

            dialog.findViewById(R.id.pincode_input).setVisibility(View.GONE);
            dialog.findViewById(R.id.pincode_keypad).setVisibility(View.GONE);

            TextView lockoutText = dialog.findViewById(R.id.locked_out_message);
            // The unlock time shown is the last attempt time plus 60*15*1000 = 900000 ms, the same
            // 15-minute window isLockedOut tests; 15 is also the number put into the first
            // message.
            lockoutText.setText(String.format(Locale.US, "%s\n\n%s", String.format(Locale.US, current.getString(R.string.message_lockout1a), 15), String.format(Locale.US, current.getString(R.string.message_lockout2p), AppUtils.formatDateTime(current, StashPreferences.getLastAuthenticationAttempt(current) + 60*(long)15*1000))));
            ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(lockoutText, "alpha", 0, 1);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.start();
            lockoutText.setVisibility(View.VISIBLE);
        }
        else {

            // When not locked out, the keys are enabled again, since both a wrong and a matching
            // entry disable them. The neutral button becomes INVISIBLE, so it still holds its
            // space.
            setNumberKeysEnabled(dialog, true);

            neutral.setVisibility(View.INVISIBLE);

            dialog.findViewById(R.id.locked_out_message).setVisibility(View.GONE);
            dialog.findViewById(R.id.remaining_time_message).setVisibility(View.GONE);

            EditText pincode = dialog.findViewById(R.id.pincode_input);
            // The input colour goes back to soft black, replacing the yellow, red or green set by
            // the text watcher in showPincodeDialog.
            pincode.setTextColor(current.getResources().getColor(R.color.soft_black, current.getTheme()));
            ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(pincode, "alpha", 0, 1);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.start();
            dialog.findViewById(R.id.pincode_input).setVisibility(View.VISIBLE);

            ObjectAnimator fadeInAnimation2 = ObjectAnimator.ofFloat(dialog.findViewById(R.id.pincode_keypad), "alpha", 0, 1);
            fadeInAnimation2.setDuration(500);
            fadeInAnimation2.start();
            dialog.findViewById(R.id.pincode_keypad).setVisibility(View.VISIBLE);
        }

        // Applied after the visibility changes, so the size measured at the start acts as the
        // floor.
        dialog.setMinimumWidth(minWidth);
        dialog.setMinimumHeight(minHeight);
    }

    /**
     * Dismisses the tracked security settings dialog, but only once it has been open for more than
     * 1000 ms; a dialog opened 500 ms ago is left alone and both fields keep their values. The
     * fields are cleared only when dismiss returns normally; a thrown exception is swallowed and
     * leaves them set.
     */
    public static void dismissSettingsDialog() {
        if (settingsDialog != null && System.currentTimeMillis() - settingsDialogOpenedAt > 1000) {
            try {
                settingsDialog.dismiss();
                settingsDialog = null;
                settingsDialogOpenedAt = 0;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows both displays and the key_chs, key_swap, key_pct and key_divide keys in portrait and
     * removes them from the layout otherwise; does nothing when no calculator dialog exists.
     */
    public static void updateCalculatorLayout(Activity current) {
        if (calculatorDialog == null) {
            return;
        }

        // Any orientation other than portrait, including an undefined one, takes the branch that
        // hides these views.
        boolean portrait = current.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (portrait) {
            calculatorDialog.findViewById(R.id.displayY).setVisibility(View.VISIBLE);
            calculatorDialog.findViewById(R.id.displayX).setVisibility(View.VISIBLE);
            calculatorDialog.findViewById(R.id.key_chs).setVisibility(View.VISIBLE);
            calculatorDialog.findViewById(R.id.key_swap).setVisibility(View.VISIBLE);
            calculatorDialog.findViewById(R.id.key_pct).setVisibility(View.VISIBLE);
            calculatorDialog.findViewById(R.id.key_divide).setVisibility(View.VISIBLE);
        } else {
            calculatorDialog.findViewById(R.id.displayY).setVisibility(View.GONE);
            calculatorDialog.findViewById(R.id.displayX).setVisibility(View.GONE);
            calculatorDialog.findViewById(R.id.key_chs).setVisibility(View.GONE);
            calculatorDialog.findViewById(R.id.key_swap).setVisibility(View.GONE);
            calculatorDialog.findViewById(R.id.key_pct).setVisibility(View.GONE);
            calculatorDialog.findViewById(R.id.key_divide).setVisibility(View.GONE);
        }
    }

    /**
     * Only when a PIN is enabled: posts FlagRunnable after 50 ms, and also
     * ResetPreferencesRunnable when StartupState.evaluate returns 0 for the current launch count.
     * Without an enabled PIN nothing is scheduled.
     */
    public static void scheduleStartupChecks(Activity current) {
        //only if a pincode is set
        if (StashPreferences.isPincodeEnabled(current)) {
            new Handler().postDelayed(new FlagRunnable(), 50);

            if (StartupState.evaluate(current, StashPreferences.getLaunchCount(current)) == 0) {
                new Handler().postDelayed(new ResetPreferencesRunnable(), 50);
            }
        }
    }

    /**
     * Decides whether the lock can be skipped. On every call with a PIN enabled, the ad-click
     * timestamp is used up: it is copied into StashPreferences.adsLastClicked and the stored value
     * is reset to 0. So only the first check after a click can succeed through it.
     */
    public static boolean isRecentlyAuthenticated(Activity current) {
        // No re-authentication is needed if no pincode is set, if an ad was clicked within the last 3 minutes,
        // or, with strategy 1 on a secure device, if the last authentication is less than 5 minutes old.

        if (!StashPreferences.isPincodeEnabled(current)) {
            return true;
        }

        //check if the ad was very recently clicked
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(current);
        SharedPreferences.Editor editor = preferences.edit();
        StashPreferences.adsLastClicked = preferences.getLong("stashAdsLastClicked", 0);

        //reset the preference
        editor.putLong("stashAdsLastClicked", 0);
        // commit writes synchronously, so a call made straight after this one already reads 0.
        editor.commit();

        // The window is 3*60*1000 = 180000 ms: a click 2 minutes ago passes and one 4 minutes ago
        // does not. A stored 0 lies far outside the window.
        if (System.currentTimeMillis() - StashPreferences.adsLastClicked < 3 * 60*1000) {
            return true;
        }

        // All four conditions must hold: strategy 1, a secure device, a last authentication less
        // than 5*60*1000 = 300000 ms old, and a stored uptime below the current elapsedRealtime.
        // elapsedRealtime starts again near zero at boot. So a saved uptime of 500000 ms, compared
        // with 60000 ms after a reboot, fails the last test even inside the five minutes.
        return PreferenceManager.getDefaultSharedPreferences(current).getInt("stashAuthenticationStrategy", 0) == 1
                && AppUtils.isDeviceSecure(current)
                //recent authentication is only valid for 5 minutes
                && PreferenceManager.getDefaultSharedPreferences(current).getLong("stashLastAuthenticated", 0) > System.currentTimeMillis() - 5*60 * 1000
                //the device must not have been rebooted since
                && PreferenceManager.getDefaultSharedPreferences(current).getLong("stashLastAuthenticationUptime", 0) < SystemClock.elapsedRealtime();
    }

    /**
     * True while the last failed attempt is at most 900000 ms old: an attempt stored at time T
     * keeps this true until T + 900000 ms. Storing 0, as a successful biometric login does, ends
     * the lockout at once.
     */
    public static boolean isLockedOut(final Activity current) {
        return StashPreferences.getLastAuthenticationAttempt(current) >= System.currentTimeMillis() - 60 * (long) 15 * 1000;
    }

    /**
     * Builds and shows the security settings editor only when startupMode is 1; any other mode
     * does nothing. So the unconditional call after biometric success opens the settings only in
     * mode 1.
     */
    public static void showSecuritySettings(final Activity current, final int startupMode) {
        if (startupMode == 1) {

            //show the security settings
            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            View settingsEditor = LayoutInflater.from(current).inflate(R.layout.settings_editor, null);

            String title = current.getString(R.string.title_security);
            AlertController.AlertParams params = builder.a;
            params.e = title;
            params.r = settingsEditor;
            params.n = false;
            params.j = params.a.getText(R.string.button_cancel);
            builder.a.k = null;
            builder.d(R.string.button_save, null);
            AlertDialog dialog = builder.a();
            // Stored before show so that dismissSettingsDialog can reach it; its one-second grace
            // period counts from this timestamp.
            settingsDialog = dialog;
            settingsDialogOpenedAt = System.currentTimeMillis();

            boolean pincodeEnabled = StashPreferences.isPincodeEnabled(current);
            String pincodeValue = StashPreferences.getPincodeValue(current);
            // The confirmation PIN is stored encrypted in preferences and is decrypted here to
            // fill the second field.
            String pincodeConfirmation = AppUtils.decrypt(PreferenceManager.getDefaultSharedPreferences(current).getString("stashPincodeConfirmation", ""));
            boolean biometricsEnabled = PreferenceManager.getDefaultSharedPreferences(current).getBoolean("stashBiometrics", false);
            int currentStrategy = PreferenceManager.getDefaultSharedPreferences(current).getInt("stashAuthenticationStrategy", 0);
            boolean navBarAlwaysVisible = PreferenceManager.getDefaultSharedPreferences(current).getBoolean("stashNavBarAlwaysVisible", false);
            boolean applicationAlias = PreferenceManager.getDefaultSharedPreferences(current).getBoolean("stashApplicationAlias", false);

            SwitchCompat pincodeButton = settingsEditor.findViewById(R.id.buttonPincode);
            EditText pincodeValueSrc = settingsEditor.findViewById(R.id.editPincodeValue);
            EditText pincodeConfirmationSrc = settingsEditor.findViewById(R.id.editPincodeConfirmation);
            SwitchCompat biometricsButton = settingsEditor.findViewById(R.id.buttonBiometrics);
            View pincodeEntries = settingsEditor.findViewById(R.id.pincode_entries);
            TextView biometricsExplanation = settingsEditor.findViewById(R.id.biometrics_explain);
            TextView applicationAliasExplanation = settingsEditor.findViewById(R.id.textviewAliasExplain);
            RadioGroup strategy = settingsEditor.findViewById(R.id.radioGroup20);
            RadioButton strategyPIN = settingsEditor.findViewById(R.id.radioButton22);
            RadioButton strategyBiometrics = settingsEditor.findViewById(R.id.radioButton23);
            androidx.appcompat.widget.g_2 navBarOption = settingsEditor.findViewById(R.id.checkboxNavBarOption);
            androidx.appcompat.widget.g_2 aliasOption = settingsEditor.findViewById(R.id.checkboxAliasOption);

            //set the options from the preferences
            navBarOption.setChecked(navBarAlwaysVisible);
            // Text after the first line break is set in italics and a muted colour, so the
            // option's second line reads as an explanation. The same styling is repeated below for
            // the two strategy radios and the alias option.
            String optionText = navBarOption.getText().toString();
            int spanStart;
            Spannable sbNew;
            spanStart = optionText.indexOf("\n");
            // Here a break at index 0 still qualifies, while the three later blocks require it
            // after the first character.
            if (spanStart >= 0) {
                sbNew = new SpannableStringBuilder(optionText);
                sbNew.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, optionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sbNew.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.transp_black4, current.getTheme())), spanStart, optionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navBarOption.setText(sbNew);
            }

            // The alias checkbox gets its own click listener, which also holds the explanation
            // view; when the option is already on, that view is muted from the start.
            aliasOption.setChecked(applicationAlias);
            aliasOption.setOnClickListener(new AliasOptionClickListener(aliasOption, current, applicationAliasExplanation));
            if (applicationAlias) {
                applicationAliasExplanation.setTextColor(current.getResources().getColor(R.color.transp_black3, current.getTheme()));
            }

            String enrollStringTemp = current.getString(R.string.biometrics_enrollment);

            // setRawInputType changes the requested keyboard to the phone class without redoing
            // what setInputType set up for the number class.
            pincodeValueSrc.setInputType(InputType.TYPE_CLASS_NUMBER);
            pincodeValueSrc.setRawInputType(InputType.TYPE_CLASS_PHONE);
            pincodeConfirmationSrc.setInputType(InputType.TYPE_CLASS_NUMBER);
            pincodeConfirmationSrc.setRawInputType(InputType.TYPE_CLASS_PHONE);

            pincodeButton.setChecked(pincodeEnabled);
            pincodeValueSrc.setText(pincodeValue);
            pincodeConfirmationSrc.setText(pincodeConfirmation);
            // The PIN fields are shown only while the PIN switch is on; PincodeSwitchClickListener
            // receives every view whose state depends on that switch.
            pincodeEntries.setVisibility(pincodeButton.isChecked() ? View.VISIBLE : View.GONE);
            pincodeButton.setOnClickListener(new PincodeSwitchClickListener(settingsEditor, pincodeEntries, pincodeButton, biometricsButton, current, biometricsExplanation, strategyPIN, strategyBiometrics, dialog));

            biometricsButton.setChecked(biometricsEnabled);
            // Biometrics can be toggled only with the PIN switch on and a BiometricManager status
            // of BIOMETRIC_SUCCESS; the stored choice is shown as the checked state either way.
            biometricsButton.setEnabled(pincodeButton.isChecked() && (new BiometricManager(new BiometricManager.DefaultInjector(current)).a() == BiometricManager.BIOMETRIC_SUCCESS));
            int status = new BiometricManager(new BiometricManager.DefaultInjector(current)).a();
            // When the status is unknown or nothing is enrolled, the enrolment hint is shown. The
            // size is captured before and applied as the minimum afterwards, as in
            // showLockedOutState.
            if (status == BiometricManager.BIOMETRIC_STATUS_UNKNOWN || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                int prevWidth = settingsEditor.getWidth();
                int prevHeight = settingsEditor.getHeight();
                biometricsExplanation.setText(enrollStringTemp);
                biometricsExplanation.setVisibility(View.VISIBLE);
                settingsEditor.setMinimumWidth(prevWidth);
                settingsEditor.setMinimumHeight(prevHeight);
            }

            // Both strategy choices stay disabled unless the device is secure and the PIN switch
            // is on; a stored strategy other than 0 or 1 leaves neither choice checked.
            strategyPIN.setEnabled(AppUtils.isDeviceSecure(current) && pincodeButton.isChecked());
            strategyBiometrics.setEnabled(AppUtils.isDeviceSecure(current) && pincodeButton.isChecked());
            strategyPIN.setChecked(currentStrategy == 0);
            strategyBiometrics.setChecked(currentStrategy == 1);
            String strategyText;
            int strategyTextStart;
            Spannable strategySbNew;

            strategyText = strategyPIN.getText().toString();
            strategyTextStart = strategyText.indexOf("\n");
            // Unlike the nav-bar block above, a break at index 0 is not styled here.
            if (strategyTextStart > 0) {
                strategySbNew = new SpannableStringBuilder(strategyText);
                strategySbNew.setSpan(new StyleSpan(Typeface.ITALIC), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strategySbNew.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.transp_black4, current.getTheme())), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strategyPIN.setText(strategySbNew);
            }

            strategyText = strategyBiometrics.getText().toString();
            strategyTextStart = strategyText.indexOf("\n");
            if (strategyTextStart > 0) {
                strategySbNew = new SpannableStringBuilder(strategyText);
                strategySbNew.setSpan(new StyleSpan(Typeface.ITALIC), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strategySbNew.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.transp_black4, current.getTheme())), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strategyBiometrics.setText(strategySbNew);
            }

            strategyText = aliasOption.getText().toString();
            strategyTextStart = strategyText.indexOf("\n");
            if (strategyTextStart > 0) {
                strategySbNew = new SpannableStringBuilder(strategyText);
                strategySbNew.setSpan(new StyleSpan(Typeface.ITALIC), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strategySbNew.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.transp_black4, current.getTheme())), strategyTextStart, strategyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                aliasOption.setText(strategySbNew);
            }

            // Cancel, dismiss and show listeners are attached before show so that none of their
            // events is missed. The show listener receives the inputs, switches and options, plus
            // the initial nav-bar and alias values read above.
            dialog.setOnCancelListener(new CancelResetListener());

            dialog.setOnDismissListener(new SecuritySettingsDismissListener());

            dialog.setOnShowListener(new PincodeDialogShowListener(current, settingsEditor, pincodeValueSrc, pincodeConfirmationSrc, strategyPIN, dialog, navBarOption, aliasOption, pincodeButton, biometricsButton, navBarAlwaysVisible, applicationAlias));

            dialog.show();
        }
    }

    /**
     * Shows the system biometric prompt, or a lockout notice while the 15-minute window is active.
     * Results arrive through the BiometricCallback on the main executor. Success records the
     * authentication and, at startup, unlocks; some errors fall back to showPincodeDialog; the
     * rest set lockFlag "true" and authFlag "false". In startup mode the action bar is hidden and
     * the drawer is locked closed once the prompt is requested.
     */
    public static void showBiometricPrompt(final Activity current, final int startupMode) {

        biometricShowing = true;

        // At startup, both FlagStore flags are set to "true" before anything is shown.
        if (startupMode == 0) {
            FlagStore.lockFlag().setValue("true");
            FlagStore.authFlag().setValue("true");
        }

        // During a lockout no prompt is started; a notice offering restart or exit appears
        // instead, and biometricShowing is cleared again because no prompt is pending.
        if (isLockedOut(current)) {

            String title = current.getString(R.string.biometrics_title);
            String message1 = String.format(Locale.US, current.getString(R.string.message_lockout1a), 15);
            String message2 = String.format(Locale.US, current.getString(R.string.message_lockout2b), AppUtils.formatDateTime(current, StashPreferences.getLastAuthenticationAttempt(current) + 60*(long)15*1000));

            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            builder.a.e = title;
            builder.a.g = message1 + "\n\n" + message2;
            builder.c(R.string.button_restart, new ActivityDialogListener(current));
            builder.d(R.string.button_exit, new DialogButtonListener(0, current));
            builder.a.n = false;
            builder.a().show();

            biometricShowing = false;

            return;
        }

        // The cast requires the caller to be a FragmentActivity; any other Activity fails here
        // with ClassCastException, before the null checks below.
        FragmentActivity fragmentActivity = (FragmentActivity) current;
        Executor executor = ContextHelper.ExecutorHelper.getMainExecutor(current);
        BiometricCallback callback = new BiometricCallback() {

            @Override
            public void onAuthenticationError(final int errorCode) {
                // Errors fall back to the PIN dialog unless a case clears fallBackToPincode;
                // ignoreInSettings lets settings-mode calls return without touching the lock
                // flags.
                boolean fallBackToPincode = true;
                boolean ignoreInSettings = false;

                // Outcomes by code. CANCELED locks without fallback in every mode. LOCKOUT records
                // the attempt time and locks only at startup. LOCKOUT_PERMANENT and any code not
                // listed fall back to the PIN dialog. USER_CANCELED locks only at startup.
                switch (errorCode) {
                    //canceled
                    case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                        biometricShowing = false;
                        fallBackToPincode = false;
                        break;
                    //locked out
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                        biometricShowing = false;
                        // Storing the current time as the last attempt starts the app's own
                        // 15-minute lockout, so isLockedOut is true for later checks.
                        StashPreferences.setLastAuthenticationAttempt(current, System.currentTimeMillis());
                        ignoreInSettings = true;
                        fallBackToPincode = false;
                        break;
                    //locked out permanently
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                        biometricShowing = false;
                        break;
                    //canceled by the user
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                        biometricShowing = false;
                        ignoreInSettings = true;
                        fallBackToPincode = false;
                        break;
                    default:
                        biometricShowing = false;
                        ignoreInSettings = true;
                }

                // The fallback passes the same startupMode, so the PIN dialog keeps the startup or
                // settings behaviour.
                if (fallBackToPincode) {
                    showPincodeDialog(current, startupMode);
                    return;
                }
                // A startupMode of 0 never returns here, so at startup these cases always end with
                // the flags set below.
                if (ignoreInSettings && startupMode > 0) {
                    return;
                }

                //close all settings dialogs
                LockScreenHelper.dismissSettingsDialog();

                // Reached after closing any settings dialog that has been open for more than a
                // second; leaves lockFlag "true" and authFlag "false".
                FlagStore.lockFlag().setValue("true");
                FlagStore.authFlag().setValue("false");
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected biometric sample keeps the startup flags at "true" and records no
                // attempt time, so it does not count toward the lockout.
                if (startupMode == 0) {
                    FlagStore.lockFlag().setValue("true");
                    FlagStore.authFlag().setValue("true");
                }
            }

            @Override
            public void onAuthenticationSucceeded() {
                // showSecuritySettings acts only in mode 1, so at startup this call does nothing.
                biometricShowing = false;

                showSecuritySettings(current, startupMode);

                //reset any attempts
                StashPreferences.setLastAuthenticationAttempt(current, 0L);
                StashPreferences.setLastAuthenticated(current, System.currentTimeMillis());

                // On a startup success, lockFlag and resetFlag are set to "false" and authFlag
                // stays "true".
                if (startupMode == 0) {
                    FlagStore.lockFlag().setValue("false");
                    FlagStore.authFlag().setValue("true");
                    FlagStore.resetFlag().setValue("false");
                }
            }
        };

        // These checks run only after the callback is built. A null activity or a null executor
        // from ContextHelper stops here with IllegalArgumentException.
        if (fragmentActivity == null) {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        }
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        FragmentManager fragmentManager = fragmentActivity.F();
        // ViewModelProvider on the activity returns one instance per activity, so the executor and
        // callback are stored where activity-scoped lookups find them.
        BiometricViewModel viewModel = new ViewModelProvider(fragmentActivity).a(BiometricViewModel.class);
        if (viewModel != null) {
            viewModel.d = executor;
            viewModel.e = callback;
        }

        // Title, subtitle and negative text each get a colour span over their full length before
        // the prompt info is built.
        SpannableStringBuilder title = new SpannableStringBuilder(current.getString(R.string.biometrics_title));
        title.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.accent1_500, current.getTheme())), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder subtitle = new SpannableStringBuilder(current.getString(R.string.biometrics_subtitle));
        subtitle.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.accent1_100, current.getTheme())), 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The negative text offers the PIN alternative when a PIN is enabled and exit otherwise.
        // It is upper-cased with Locale.US, so the result does not depend on the device language.
        SpannableStringBuilder negativeText = new SpannableStringBuilder((StashPreferences.isPincodeEnabled(current) ? current.getString(R.string.biometrics_alternate) : current.getString(R.string.button_exit)).toUpperCase(Locale.US));
        negativeText.setSpan(new ForegroundColorSpan(current.getResources().getColor(R.color.orange_500, current.getTheme())), 0, negativeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Validation before the prompt info is built: a non-empty title, an authenticator set
        // supported on this API level, and negative text present exactly when credentialAllowed is
        // false.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        if (!AuthenticatorUtils.b(BIOMETRIC_WEAK)) {
            throw new IllegalArgumentException(androidx.activity.f_2.a("Authenticator combination is unsupported on API ").append(Build.VERSION.SDK_INT).append(": ").append("BIOMETRIC_WEAK").toString());
        }
        boolean credentialAllowed = AuthenticatorUtils.a(BIOMETRIC_WEAK);
        if (TextUtils.isEmpty(negativeText) && !credentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty(negativeText) && credentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        androidx.biometric.v_2 promptInfo = new androidx.biometric.v_2(title, subtitle, "\n", negativeText, false, BIOMETRIC_WEAK);

        // A null fragment manager, or one whose state is already saved, only produces a log entry
        // and no prompt.
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
        } else if (fragmentManager.P()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
        } else {
            // An existing fragment under the tag is reused, so repeated calls do not stack
            // fragments; otherwise a new one is added through a BackStackRecord.
            BiometricFragment fragment = (BiometricFragment) fragmentManager.E("androidx.biometric.BiometricFragment");
            if (fragment == null) {
                fragment = new BiometricFragment();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.h(0, fragment, "androidx.biometric.BiometricFragment", 1);
                transaction.f(true);
                fragmentManager.y(true);
                fragmentManager.F();
            }
            FragmentActivity clientActivity = fragment.k();
            if (clientActivity == null) {
                Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            } else {
                BiometricViewModel fragmentModel = fragment.g0;
                fragmentModel.f = promptInfo;
                fragmentModel.g = null;
                // The prompt info is set on the fragment's view model, then the prompt starts
                // along one of three paths chosen by the fragment's state; the middle path starts
                // it after a 600 ms delay on the fragment's handler.
                if (fragment.e0()) {
                    fragment.g0.k = fragment.q(R.string.confirm_device_credential_password);
                } else {
                    fragment.g0.k = null;
                }
                if (fragment.e0() && new BiometricManager(new BiometricManager.DefaultInjector(clientActivity)).a() != BiometricManager.BIOMETRIC_SUCCESS) {
                    fragment.g0.n = true;
                    fragment.g0();
                } else if (fragment.g0.p) {
                    fragment.f0_3.postDelayed(new BiometricFragment.ShowPromptForAuthenticationRunnable(fragment), 600L);
                } else {
                    fragment.l0();
                }
            }
        }

        //keep the navigation drawer closed while the prompt is shown
        if (startupMode == 0) {
            // Both MainActivity fields are null-checked, so this step is skipped when they are not
            // set.
            if (MainActivity.actionBar != null && MainActivity.actionBar.isShowing()) {
                MainActivity.actionBar.hide();
            }

            if (MainActivity.drawerLayout != null) {
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * Entry point for locking. The checks run in a fixed order and the first that applies ends the
     * call: renderer gone, first launch, a lock dialog already up, a pending restart, a recent
     * authentication at startup, an active lockout, no PIN, and then the choice among calculator,
     * biometric prompt and PIN dialog. Moving a check changes which screen wins. For example, the
     * lockout test must come before the strategy choice so that a locked-out user is sent to the
     * PIN dialog even when biometrics or the calculator are configured.
     */
    public static void checkLock(Activity current, int startupMode) {
        if (HomeFragment.isRendererGone) {
            return;
        }

        // A launch count below 1 skips locking entirely.
        if (StashPreferences.getLaunchCount(current) < 1) {
            return;
        }

        //if a previous dialog is in progress, show it again
        if (pincodeShowing || biometricShowing) {

            // Re-showing the tracked dialog keeps a single lock dialog on screen; any exception
            // from show is ignored.
            Dialog dialog = currentAlert;
            if (dialog != null) {
                try {

                    dialog.show();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(current);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The restart marker is read and removed in one step, so it affects exactly one checkLock
        // call; when it is set, only ResetPreferencesRunnable is scheduled and no lock screen
        // appears.
        StashPreferences.prepareRestart = prefs.getBoolean("stashPrepareRestart", false);
        prefsEditor.remove("stashPrepareRestart");
        prefsEditor.commit();

        if (StashPreferences.prepareRestart) {
            new Handler().postDelayed(new ResetPreferencesRunnable(), 50);
            return;
        }

        //no authentication needed at startup
        if (isRecentlyAuthenticated(current) && startupMode == 0) {
            // isRecentlyAuthenticated is evaluated before startupMode, so the ad timestamp is used
            // up even in settings mode. There the skip never applies, and opening the settings
            // with a PIN set always asks for authentication.
            new Handler().postDelayed(new ResetPreferencesRunnable(), 50);
            return;
        }

        //check if locked out
        if (isLockedOut(current)) {

            // A lockout overrides every strategy: the flags are set and the PIN dialog is shown
            // whatever unlock method is configured.
            FlagStore.lockFlag().setValue("true");
            FlagStore.authFlag().setValue("true");

            showPincodeDialog(current, startupMode);

            return;
        }

        //no pincode set: only open the settings when requested
        if (!StashPreferences.isPincodeEnabled(current)) {

            // With no PIN, only mode 1 reaches showSecuritySettings; at startup the call returns
            // without any dialog.
            if (startupMode > 0) {
                showSecuritySettings(current, startupMode);
            }
            return;
        }

        //use the correct strategy between calculator, PIN and Biometric
        if (PreferenceManager.getDefaultSharedPreferences(current).getBoolean("stashApplicationAlias", false) && startupMode == 0) {
            // While calculatorDialog is non-null nothing is built here, and the biometric and PIN
            // branches are not tried either, because this branch already matched.
            if (calculatorDialog == null) {
                aliasDialogActive = true;
                FlagStore.lockFlag().setValue("true");
                FlagStore.authFlag().setValue("true");

                calcRegisterX = 0;
                calcRegisterY = 0;
                calcNewEntry = false;

                // The theme is looked up by name at runtime. getIdentifier returns 0 when no such
                // style exists, and both 0 and a lookup exception fall back to the platform's
                // translucent no-title theme.
                int dialogTheme = -1;
                try {
                    dialogTheme = current.getResources().getIdentifier("Theme.Stash.NoActionBar", "style", current.getPackageName());
                }
                catch (Exception ignored) {

                }

                if (dialogTheme <= 0) {
                    dialogTheme = android.R.style.Theme_Translucent_NoTitleBar;
                }
                Dialog calculator = new Dialog(current, dialogTheme);
                calculator.requestWindowFeature(Window.FEATURE_NO_TITLE);

                calculator.setContentView(R.layout.calculator_get);

                Window w = calculator.getWindow();

                WindowManager.LayoutParams lp = w.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Clearing the blur flag and setting both window dimensions to MATCH_PARENT makes
                // the calculator fill the screen without blurring what lies behind it.
                lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                w.setAttributes(lp);
                calculator.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                //set the display
                TextView displayY = calculator.findViewById(R.id.displayY);
                // Y starts blank and X shows "0". calcNewEntry was just set to false, so "0" is
                // normalized to "0.0" and trimmed back to "0".
                formatDisplay(displayY, "");
                TextView displayX = calculator.findViewById(R.id.displayX);
                formatDisplay(displayX, "0");

                // Long presses and short presses on the same key go to separate listeners;
                // key_multiply, key_divide, key_subtract, key_add and key_clx each carry both.
                calculator.findViewById(R.id.key_multiply).setOnLongClickListener(new LongClickVerifyListener(calculator, displayX, current, startupMode));
                calculator.findViewById(R.id.key_divide).setOnLongClickListener(new LongClickResetListener(calculator));

                //set the listeners
                calculator.findViewById(R.id.key_subtract).setOnLongClickListener(new SubtractLongClickListener(calculator));
                calculator.findViewById(R.id.key_add).setOnLongClickListener(new DialogResetLongClickListener(calculator));

                // Digit keys share listener classes in pairs, and the trailing int is all that
                // tells the two instances apart: 0 and 6, 1 and 7, 2 and 8, 3 and 9. Keys 4 and 5
                // have classes of their own.
                calculator.findViewById(R.id.key_number0).setOnClickListener(new DigitClickListener(calculator, displayX, displayY, 1));
                calculator.findViewById(R.id.key_number1).setOnClickListener(new DigitButtonListener(calculator, displayX, displayY, 1));
                calculator.findViewById(R.id.key_number2).setOnClickListener(new KeypadOrConsentListener(calculator, displayX, displayY, 1));
                calculator.findViewById(R.id.key_number3).setOnClickListener(new KeypadOrDismissListener(calculator, displayX, displayY, 1));
                calculator.findViewById(R.id.key_number4).setOnClickListener(new KeypadFourListener(calculator, displayX, displayY));
                calculator.findViewById(R.id.key_number5).setOnClickListener(new KeypadFiveListener(calculator, displayX, displayY));
                calculator.findViewById(R.id.key_number6).setOnClickListener(new DigitClickListener(calculator, displayX, displayY, 0));
                calculator.findViewById(R.id.key_number7).setOnClickListener(new DigitButtonListener(calculator, displayX, displayY, 0));
                calculator.findViewById(R.id.key_number8).setOnClickListener(new KeypadOrConsentListener(calculator, displayX, displayY, 0));
                calculator.findViewById(R.id.key_number9).setOnClickListener(new KeypadOrDismissListener(calculator, displayX, displayY, 0));

                calculator.findViewById(R.id.key_decimal).setOnClickListener(new CalculatorClickListener(calculator, displayX, 0));
                calculator.findViewById(R.id.key_clx).setOnClickListener(new BackspaceClickListener(calculator, displayX));
                calculator.findViewById(R.id.key_clx).setOnLongClickListener(new ClearLongClickListener(calculator, displayY, displayX));
                calculator.findViewById(R.id.key_enter).setOnClickListener(new ValueConfirmListener(calculator, displayX, displayY));

                calculator.findViewById(R.id.key_chs).setOnClickListener(new ExitConfirmListener(calculator, displayX, 0));
                calculator.findViewById(R.id.key_swap).setOnClickListener(new ReviewPromptListener(calculator, displayY, displayX, 0));
                calculator.findViewById(R.id.key_pct).setOnClickListener(new PercentLockoutOrReviewListener(calculator, displayY, displayX, 0));
                calculator.findViewById(R.id.key_divide).setOnClickListener(new ConvertDivideClickListener(calculator, displayY, displayX));

                calculator.findViewById(R.id.key_multiply).setOnClickListener(new ConvertMultiplyClickListener(calculator, displayY, displayX));
                calculator.findViewById(R.id.key_subtract).setOnClickListener(new SubtractClickListener(calculator, displayY, displayX));
                calculator.findViewById(R.id.key_add).setOnClickListener(new AddClickListener(calculator, displayY, displayX));

                calculator.setOnCancelListener(new CalculatorCancelListener(current));

                calculator.setOnDismissListener(new CalculatorDismissListener());

                calculator.setOnShowListener(new CalculatorShowListener(calculator, current));

                calculator.show();
            }
        }
        else if (PreferenceManager.getDefaultSharedPreferences(current).getBoolean("stashBiometrics", false)
                && new BiometricManager(new BiometricManager.DefaultInjector(current)).a() == BiometricManager.BIOMETRIC_SUCCESS) {
            // Biometrics are used only when enabled in preferences and the BiometricManager check
            // returns BIOMETRIC_SUCCESS. Any other status, such as missing hardware or no
            // enrolment, leads to the PIN dialog.
            showBiometricPrompt(current, startupMode);
        }
        else {
            showPincodeDialog(current, startupMode);
        }
    }

    /**
     * Builds and shows the PIN dialog, whose logic lives in a TextWatcher on the input. Each
     * change compares the text with the PIN read once at build time. A full match runs the unlock
     * fade; a wrong entry of the PIN's length counts an attempt and shakes the dialog; anything
     * shorter only gives haptic feedback. An attempts count of exactly 5 hands over to
     * ClearTextRunnable; other failures schedule DualTaskRunnable after one second.
     */
    @SuppressLint("SetTextI18n")
    public static void showPincodeDialog(final Activity current, final int startupMode) {

        // Set on entry, so checkLock re-shows this dialog instead of building another while it is
        // open.
        pincodeShowing = true;

        // Only startup sets lockFlag; unlike the biometric path, authFlag is not changed here.
        if (startupMode == 0) {
            FlagStore.lockFlag().setValue("true");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(current);
        LayoutInflater inflater = LayoutInflater.from(current);
        final View dialogLayout = inflater.inflate(R.layout.pincode_get, null);
        String title = current.getString(R.string.title_authentication);
        AlertController.AlertParams params = builder.a;
        params.e = title;
        params.c = R.drawable.ic_lock_closed;
        params.r = dialogLayout;
        params.n = startupMode != 0;
        // The button text is exit at startup and cancel in any other mode.
        builder.e(current.getString(startupMode == 0 ? R.string.button_exit : R.string.button_cancel));
        String refreshText = current.getString(R.string.button_refresh);
        AlertController.AlertParams neutralParams = builder.a;
        neutralParams.l = refreshText;
        neutralParams.m = null;

        final AlertDialog dialog = builder.a();
        final TextView pincodeInput = dialogLayout.findViewById(R.id.pincode_input);
        final TableLayout pincodeKeypad = dialogLayout.findViewById(R.id.pincode_keypad);
        // Read once, so a PIN changed while this dialog is open is not seen by the watcher below.
        final String pincodeValue = StashPreferences.getPincodeValue(current);

        dialog.setOnCancelListener(new PincodeCancelListener(startupMode));

        dialog.setOnDismissListener(new DialogDismissListener(startupMode));

        // DialogSetupListener receives the dialog, layout, input and keypad, and runs once the
        // dialog is shown.
        dialog.setOnShowListener(new DialogSetupListener(dialog, current, dialogLayout, pincodeInput, pincodeKeypad, startupMode));

        // Digits 1 to 4 share one long-click class; 5 to 7 use another with argument 1, and 8, 9
        // and 0 use that class with argument 0.
        dialogLayout.findViewById(R.id.number_1).setOnLongClickListener(new ConsumeLongClickListener2());
        dialogLayout.findViewById(R.id.number_2).setOnLongClickListener(new ConsumeLongClickListener2());
        dialogLayout.findViewById(R.id.number_3).setOnLongClickListener(new ConsumeLongClickListener2());
        dialogLayout.findViewById(R.id.number_4).setOnLongClickListener(new ConsumeLongClickListener2());
        dialogLayout.findViewById(R.id.number_5).setOnLongClickListener(new ConsumeLongClickListener(1));
        dialogLayout.findViewById(R.id.number_6).setOnLongClickListener(new ConsumeLongClickListener(1));
        dialogLayout.findViewById(R.id.number_7).setOnLongClickListener(new ConsumeLongClickListener(1));
        dialogLayout.findViewById(R.id.number_8).setOnLongClickListener(new ConsumeLongClickListener(0));
        dialogLayout.findViewById(R.id.number_9).setOnLongClickListener(new ConsumeLongClickListener(0));
        dialogLayout.findViewById(R.id.number_0).setOnLongClickListener(new ConsumeLongClickListener(0));

        //set the listeners
        dialogLayout.findViewById(R.id.number_1).setOnClickListener(new KeypadOneClickListener(pincodeInput, 0));
        dialogLayout.findViewById(R.id.number_2).setOnClickListener(new KeypadTwoFocusCancelOrMaskListener(0, pincodeInput));
        dialogLayout.findViewById(R.id.number_3).setOnClickListener(new KeypadThreeClickListener(pincodeInput, 1));
        dialogLayout.findViewById(R.id.number_4).setOnClickListener(new KeypadFourFocusOrReloadListener(0, pincodeInput));
        dialogLayout.findViewById(R.id.number_5).setOnClickListener(new ActionBarToggleListener(pincodeInput, 0));
        dialogLayout.findViewById(R.id.number_6).setOnClickListener(new KeypadSixNewAppOrExitListener(0, pincodeInput));
        dialogLayout.findViewById(R.id.number_7).setOnClickListener(new KeypadSevenOrEditAppListener(pincodeInput, 0));
        dialogLayout.findViewById(R.id.number_8).setOnClickListener(new KeypadEightRemoveOrExitListener(pincodeInput, 0));
        dialogLayout.findViewById(R.id.number_9).setOnClickListener(new KeypadNineMenuOrFabListener(0, pincodeInput));
        dialogLayout.findViewById(R.id.number_0).setOnClickListener(new DigitZeroClickListener(pincodeInput));

        dialogLayout.findViewById(R.id.number_right).setOnLongClickListener(new ClearTextLongClickListener(pincodeInput));
        dialogLayout.findViewById(R.id.number_right).setOnClickListener(new PincodeBackspaceListener(pincodeInput));

        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Before the first character is typed, the colour reflects past failures: soft
                // black normally, yellow after 3 counted attempts, red after 4. The warning
                // therefore appears before an attempts count of 5 triggers ClearTextRunnable.
                if (s.toString().length() == 0) {
                    int resource;

                    resource = StashPreferences.getAttemptsCounter(current) == 3 ? R.color.yellow_500 : R.color.soft_black;
                    if (StashPreferences.getAttemptsCounter(current) == 4) {
                        resource = R.color.red_500;
                    }
                    pincodeInput.setTextColor(current.getResources().getColor(resource, current.getTheme()));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // An empty input uses 16sp and any digits 32sp, so the size changes with the first
                // character typed and with the last one deleted.
                pincodeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.toString().length() == 0 ? 16f : 32f);

                // A full match disables the digits so nothing can be added during the animation.
                // ReviewDismissRunnable is posted 1000 ms out, when both 1000 ms fades have ended.
                if (s.toString().equals(pincodeValue)) {

                    //disable number keys
                    setNumberKeysEnabled(pincodeKeypad, false);

                    //change icon to opened and disable the positive button
                    dialog.m.f(R.drawable.ic_lock_open);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                    //show the pin in green
                    pincodeInput.setTextColor(current.getResources().getColor(R.color.green_500, current.getTheme()));

                    // A task is posted at 40 ms, well ahead of the one-second fades.
                    Handler handler = new Handler();
                    handler.postDelayed(new androidx.activity.i_2(1, current), 40);

                    ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(dialogLayout, "alpha", 1f, 0.05f);
                    fadeAnimation.setDuration(1000);
                    fadeAnimation.start();

                    final ObjectAnimator resetButtonAnimation = ObjectAnimator.ofFloat(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "alpha", 1f, 0f);
                    resetButtonAnimation.setDuration(1000);
                    resetButtonAnimation.start();

                    handler = new Handler();
                    handler.postDelayed(new ReviewDismissRunnable(startupMode, current, dialog), 1000);
                    return;
                }

                //wrong pin code
                if (s.length() == pincodeValue.length()) {

                    // The length test is reached only on a mismatch, because a match returned
                    // above. With PIN "4821", typing "4820" lands here while "482" does not, and
                    // disabling the keys stops a longer code from being typed.
                    setNumberKeysEnabled(pincodeKeypad, false);

                    //count each wrong code only once
                    if (!enteredCodes.contains(s + "\u20B5")) {
                        // Every stored code has the PIN's length and ends with the separator, so
                        // the contains test can match only a whole earlier entry; typing "4820"
                        // twice counts as one attempt.
                        enteredCodes += s + "\u20B5";

                        StashPreferences.setAttemptsCounter(current, StashPreferences.getAttemptsCounter(current) + 1);
                        // The reset timestamp is refreshed with each newly counted failure.
                        StashPreferences.setAttemptsCounterReset(current, System.currentTimeMillis());
                    }

                    // Error feedback runs 40 ms later, while both the layout and the positive
                    // button shake for 1000 ms through the same 13-step offset sequence.
                    Handler handler = new Handler();
                    handler.postDelayed(new ErrorFeedbackRunnable(current), 40);

                    //shake
                    ObjectAnimator shakeAnimation = ObjectAnimator.ofFloat(dialogLayout, "translationX", -10, 20, -30, 40, -50, 60, -60, 50, -50, 40, -30, 20, -10);
                    shakeAnimation.setDuration(1000);
                    shakeAnimation.start();

                    //shake
                    ObjectAnimator shakeButtonAnimation = ObjectAnimator.ofFloat(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "translationX", -10, 20, -30, 40, -50, 60, -60, 50, -50, 40, -30, 20, -10);
                    shakeButtonAnimation.setDuration(1000);
                    shakeButtonAnimation.start();

                    // Only an exact count of 5 takes this path; a count already past 5 takes the
                    // ordinary path below.
                    if (StashPreferences.getAttemptsCounter(current) == 5) {
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new ClearTextRunnable(pincodeInput, current, dialogLayout, dialog), 1000);
                        return;
                    }

                    // Otherwise DualTaskRunnable receives the input and keypad after the 1000 ms
                    // shake has ended.
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new DualTaskRunnable(0, pincodeInput, pincodeKeypad), 1000);
                    return;
                }

                //haptics
                if (pincodeInput.getText().toString().length() > 0) {
                    // Haptic feedback follows each partial entry; deleting back to an empty input
                    // gives none.
                    pincodeInput.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialog.show();
    }
}
