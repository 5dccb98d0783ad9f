/*
 * Copies the current pincode and confirmation text into the static fields of OnboardingPages. It
 * then moves the onboarding flow to its welcome page, reusing the captured activity, inflater,
 * content view, builder and dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class SaveFieldsClickListener implements View.OnClickListener {

    public final Activity activity;
    public final View view;
    public final AlertDialog.Builder builder;
    public final EditText pincodeField;
    public final EditText confirmationField;
    public final LayoutInflater layoutInflater;
    public final AlertDialog dialog;

    public SaveFieldsClickListener(Activity activity, LayoutInflater layoutInflater, View view, EditText pincodeField, EditText confirmationField, AlertDialog.Builder builder, AlertDialog dialog) {

        this.pincodeField = pincodeField;
        this.confirmationField = confirmationField;
        this.activity = activity;
        this.builder = builder;
        this.layoutInflater = layoutInflater;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Text is stored as typed, with no trimming or length or match check, so empty or
        // mismatched entries pass through; PincodeSaveClickListener, by contrast, trims and
        // validates.
        OnboardingPages.pincode = pincodeField.getText().toString();
        OnboardingPages.pincodeConfirmation = confirmationField.getText().toString();

        OnboardingPages.showWelcomePage(
                activity,
                layoutInflater,
                view,
                builder,
                dialog);
    }
}
