/*
 * Click handler for the PIN switch in the security settings dialog. Each click reads the switch's
 * checked state and derives every dependent control from it, so the result never depends on what
 * earlier clicks set.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;

import com.misarex.stashx.R;

/**
 * Toggling the PIN switch applies again what showSecuritySettings sets up at first: the PIN fields
 * show only while it is on, the biometrics switch and the strategy radios are enabled by it, and
 * the save button takes the colour PincodeDialogShowListener gives it.
 */
public final class PincodeSwitchClickListener implements View.OnClickListener {

    /**
     * The editor's root view, whose current size is kept as its minimum size.
     */
    public final View view;
    public final View pincodeEntries;
    public final SwitchCompat pincodeSwitch;
    public final SwitchCompat biometricsSwitch;
    public final Activity activity;
    public final RadioButton strategyPin;
    public final RadioButton strategyBiometrics;
    public final AlertDialog dialog;

    public PincodeSwitchClickListener(View view, View pincodeEntries, SwitchCompat pincodeSwitch, SwitchCompat biometricsSwitch, Activity activity, TextView biometricsExplanation, RadioButton strategyPin, RadioButton strategyBiometrics, AlertDialog dialog) {
        this.view = view;
        this.pincodeEntries = pincodeEntries;
        this.pincodeSwitch = pincodeSwitch;
        this.biometricsSwitch = biometricsSwitch;
        this.activity = activity;
        this.strategyPin = strategyPin;
        this.strategyBiometrics = strategyBiometrics;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs, the switch has already toggled, so this is the new value.
        boolean enabled = pincodeSwitch.isChecked();

        // The editor keeps its size while the fields appear or go.
        int prevWidth = view.getWidth();
        int prevHeight = view.getHeight();
        pincodeEntries.setVisibility(enabled ? View.VISIBLE : View.GONE);
        view.setMinimumWidth(prevWidth);
        view.setMinimumHeight(prevHeight);

        // Biometrics is enabled only while the PIN is on and the BiometricManager check returns
        // BIOMETRIC_SUCCESS; turning the PIN off disables it regardless.
        biometricsSwitch.setEnabled(enabled && (new BiometricManager(new BiometricManager.DefaultInjector(activity)).a() == BiometricManager.BIOMETRIC_SUCCESS));
        // Both strategy radios require a secure device as well as the PIN being on.
        strategyPin.setEnabled(AppUtils.isDeviceSecure(activity) && enabled);
        strategyBiometrics.setEnabled(AppUtils.isDeviceSecure(activity) && enabled);

        // Accent colour while the PIN is on and red while it is off, applied to the positive
        // button.
        androidx.activity.m_2.d(activity, activity.getResources(), enabled ? R.color.accent1_500 : R.color.red_500, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppUtils.vibrate2(activity, -1);
    }
}
