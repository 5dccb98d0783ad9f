/*
 * Click listener that switches the onboarding dialog back to its consent page by passing the
 * activity, inflater, content view, builder and dialog it captured, unchanged, to
 * OnboardingPages.showConsentPage.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ConsentButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final LayoutInflater inflater;
    public final View view;

    public ConsentButtonListener(Activity activity, LayoutInflater inflater, View view, AlertDialog.Builder builder, AlertDialog dialog) {
        this.activity = activity;
        this.builder = builder;
        this.inflater = inflater;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click rebuilds the page, restoring the check box from the static consentChecked
        // flag.
        OnboardingPages.showConsentPage(this.activity, this.inflater, this.view, this.builder, this.dialog);
    }
}
