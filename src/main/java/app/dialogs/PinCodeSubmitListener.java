/*
 * Checks a pincode and its confirmation against each other and against a length range. Both
 * entered texts are stored in OnboardingPages' static fields first, whether or not they are valid.
 * On failure it shows an indefinite Snackbar with a "got it" action and gives an error vibration.
 * Only a valid, matching pair goes on to OnboardingPages.showWebsitePage, which receives the same
 * views, builder and dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class PinCodeSubmitListener implements View.OnClickListener {

    public final EditText pinInput;
    public final EditText confirmInput;
    public final View rootView;
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final LayoutInflater inflater;
    public final AlertDialog dialog;

    public PinCodeSubmitListener(Activity activity, LayoutInflater inflater, View rootView, EditText pinInput, EditText confirmInput, AlertDialog.Builder builder, AlertDialog dialog) {
        this.pinInput = pinInput;
        this.confirmInput = confirmInput;
        this.rootView = rootView;
        this.activity = activity;
        this.builder = builder;
        this.inflater = inflater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText pinInput = this.pinInput;
        EditText confirmInput = this.confirmInput;
        View rootView = this.rootView;
        Activity activity = this.activity;
        AlertDialog.Builder builder = this.builder;
        LayoutInflater inflater = this.inflater;
        AlertDialog dialog = this.dialog;
        OnboardingPages.pincode = pinInput.getText().toString();
        OnboardingPages.pincodeConfirmation = confirmInput.getText().toString();
        // Length counts characters, not digits: 4 to 8 characters pass, and 3 or 9 fail. The
        // length check runs first, so a short code reports its length even if the two entries also
        // differ.
        if (OnboardingPages.pincode.length() < 4 || OnboardingPages.pincode.length() > 8) {
            // The limits 4 and 8 are also passed into the message text, so they must be changed
            // here as well as in the check above.
            Snackbar snackbar = Snackbar.make(rootView, String.format(Locale.US, activity.getString(R.string.validation_pincode_value_length), 4, 8), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            snackbar.setAction(activity.getString(R.string.button_got_it), new OnboardingPinFocusListener(pinInput));
            snackbar.l();
            AppUtils.vibrate2(activity, -2);
        } else if (!OnboardingPages.pincode.equals(OnboardingPages.pincodeConfirmation)) {
            Snackbar snackbar = Snackbar.make(rootView, activity.getString(R.string.validation_pincode_not_confirmed), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            // Action 1 of FocusOrCancelListener moves focus to the confirmation field.
            snackbar.setAction(activity.getString(R.string.button_got_it), new FocusOrCancelListener(confirmInput, 1));
            snackbar.l();
            AppUtils.vibrate2(activity, -2);
        } else {
            OnboardingPages.showWebsitePage(activity, inflater, rootView, builder, dialog);
        }
    }
}
