/*
 * Sends the onboarding dialog back to its website page: each click hands the stored activity,
 * inflater, root view, builder and dialog to OnboardingPages.showWebsitePage.
 * OnboardingFinishListener attaches it to the Back button of the summary page.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class OnboardingStepListener implements View.OnClickListener {

    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final LayoutInflater inflater;
    public final View rootView;
    public final AlertDialog dialog;

    public OnboardingStepListener(Activity activity, LayoutInflater inflater, View rootView, AlertDialog.Builder builder, AlertDialog dialog) {
        this.activity = activity;
        this.builder = builder;
        this.inflater = inflater;
        this.rootView = rootView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        OnboardingPages.showWebsitePage(activity, inflater, rootView, builder, dialog);
    }

}
