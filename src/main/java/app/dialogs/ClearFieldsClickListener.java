/*
 * On click, blanks both pincode fields along with the matching static values in OnboardingPages.
 * It then moves the onboarding flow to its website page, passing the activity, inflater, content
 * view, builder and dialog captured at construction.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class ClearFieldsClickListener implements View.OnClickListener {

    public final Activity activity;
    public final View view;
    public final AlertDialog.Builder builder;
    public final EditText pincodeField;
    public final EditText confirmationField;
    public final LayoutInflater layoutInflater;
    public final AlertDialog dialog;

    public ClearFieldsClickListener(Activity activity, LayoutInflater layoutInflater, View view, EditText pincodeField, EditText confirmationField, AlertDialog.Builder builder, AlertDialog dialog) {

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

        // The assignment both resets the static value and yields the empty string that is
        // displayed, so each field and its static copy stay equal.
        pincodeField.setText(OnboardingPages.pincode = "");
        confirmationField.setText(OnboardingPages.pincodeConfirmation = "");

        OnboardingPages.showWebsitePage(
                activity,
                layoutInflater,
                view,
                builder,
                dialog);
    }
}
