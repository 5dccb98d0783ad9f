/*
 * Runs once the pincode dialog is showing. It colours the positive button by the pincode switch
 * and replaces both button handlers, so a click no longer closes the dialog by itself. The
 * positive handler receives every field, switch and checkbox plus the two initial flags, and
 * validation, saving and dismissal all happen in PincodeSaveClickListener. The negative button is
 * handed to KeypadOrDismissListener with action 2.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.misarex.stashx.R;

/**
 * OnShowListener that will be assigned to the pincode setup dialog.
 *
 */
public final class PincodeDialogShowListener implements DialogInterface.OnShowListener {

    public final Activity activity;
    public final View view;
    public final EditText pincodeField;
    public final EditText confirmationField;
    public final RadioButton strategyRadio;
    public final androidx.appcompat.widget.g_2 navBarCheckBox;
    public final androidx.appcompat.widget.g_2 aliasCheckBox;
    public final AlertDialog dialog;

    public final SwitchCompat pincodeSwitch;
    public final SwitchCompat biometricsSwitch;

    /**
     * Checkbox states from when the dialog was built. The save handler writes each of those
     * preferences only when the current state differs from this value.
     */
    public final boolean initialNavBarVisible;
    public final boolean initialAliasEnabled;

    public PincodeDialogShowListener(Activity activity, final View view, final EditText pincodeField, final EditText confirmationField, final RadioButton strategyRadio, final AlertDialog dialog, final androidx.appcompat.widget.g_2 navBarCheckBox, final androidx.appcompat.widget.g_2 aliasCheckBox, final SwitchCompat pincodeSwitch, final SwitchCompat biometricsSwitch, final boolean initialNavBarVisible, final boolean initialAliasEnabled) {

        this.dialog = dialog;
        this.pincodeSwitch = pincodeSwitch;
        this.activity = activity;
        this.view = view;
        this.biometricsSwitch = biometricsSwitch;
        this.pincodeField = pincodeField;
        this.confirmationField = confirmationField;
        this.strategyRadio = strategyRadio;
        this.navBarCheckBox = navBarCheckBox;
        this.aliasCheckBox = aliasCheckBox;
        this.initialNavBarVisible = initialNavBarVisible;
        this.initialAliasEnabled = initialAliasEnabled;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        final AlertDialog dialog = this.dialog;
        final SwitchCompat pincodeSwitch = this.pincodeSwitch;
        final Activity activity = this.activity;
        final View view = this.view;
        final SwitchCompat biometricsSwitch = this.biometricsSwitch;
        final EditText pincodeField = this.pincodeField;
        final EditText confirmationField = this.confirmationField;
        final RadioButton strategyRadio = this.strategyRadio;
        final androidx.appcompat.widget.g_2 navBarCheckBox = this.navBarCheckBox;
        final androidx.appcompat.widget.g_2 aliasCheckBox = this.aliasCheckBox;
        final boolean initialNavigationBarVisibility = this.initialNavBarVisible;
        final boolean initialApplicationAlias = this.initialAliasEnabled;

        // AlertDialog.getButton returns buttons only once the dialog exists and has been shown,
        // which is why they are wired here.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Accent colour with the switch on, red with it off. The colour is chosen once at show
        // time, so toggling the switch later leaves it unchanged here.
        if (pincodeSwitch.isChecked()) {
            androidx.activity.m_2.d(
                    activity,
                    activity.getResources(),
                    R.color.accent1_500,
                    positiveButton
            );

        } else {

            androidx.activity.m_2.d(
                    activity,
                    activity.getResources(),
                    R.color.red_500,
                    positiveButton
            );
        }

        // Setting a click listener replaces the built-in handler, so the negative button's
        // behaviour comes entirely from KeypadOrDismissListener.
        negativeButton.setOnClickListener(new KeypadOrDismissListener(activity, view, dialog, 2));
        // The initial flags reach the save handler unchanged, and it compares them with the
        // checkboxes at click time.
        positiveButton.setOnClickListener(new PincodeSaveClickListener(activity, view, pincodeField, confirmationField, strategyRadio, dialog, navBarCheckBox, aliasCheckBox, pincodeSwitch, biometricsSwitch, initialNavigationBarVisibility, initialApplicationAlias));
    }
}
