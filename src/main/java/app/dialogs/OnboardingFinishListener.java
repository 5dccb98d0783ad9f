/*
 * Validates the onboarding name and home URL when the website page's button is clicked. It then
 * either shows a blocking snackbar and vibrates, or cleans both values and turns the same dialog
 * into the final summary page. Results go into the static OnboardingPages.appName and appHomeUrl
 * fields, so later steps read them from there. On success the dialog buttons are relabelled and
 * rewired: Back hands the dialog to OnboardingStepListener and Finish to RestartOrBarListener,
 * which saves the configuration.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

public final class OnboardingFinishListener implements View.OnClickListener {

    public final EditText nameField;
    public final EditText urlField;
    public final View rootView;
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final LayoutInflater inflater;
    public final AlertDialog dialog;

    public OnboardingFinishListener(Activity activity, LayoutInflater inflater, View rootView, EditText nameField, EditText urlField, AlertDialog.Builder builder, AlertDialog dialog) {
        this.nameField = nameField;
        this.urlField = urlField;
        this.rootView = rootView;
        this.activity = activity;
        this.builder = builder;
        this.inflater = inflater;
        this.dialog = dialog;
    }

    /**
     * The checks run in order and stop at the first failure: an empty name, then a URL no longer
     * than the https string resource or not starting with it. Only when both pass are the values
     * cleaned. In the name, the escaped character and colons are removed and runs of spaces
     * collapse to one. In the URL, the escaped character is removed and each pair of spaces is
     * deleted outright, so "a  b" becomes "ab".
     */
    @Override
    public final void onClick(View v) {
        //Get the data inserted and do urls validations
        OnboardingPages.appName = nameField.getText().toString();
        // Both fields are stored before validation, so even a rejected entry overwrites the
        // previous OnboardingPages values.
        OnboardingPages.appHomeUrl = urlField.getText().toString();
        if (OnboardingPages.appName.length() == 0) {
            //Alert the user about this minimum restriction.
            Snackbar snackbar = Snackbar.make(rootView, activity.getString(R.string.validation_name_empty), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            // The indefinite snackbar stays until its action is tapped; the action is a
            // KeypadFourFocusOrReloadListener built with mode 1 and the name field.
            snackbar.setAction(activity.getString(R.string.button_got_it), new KeypadFourFocusOrReloadListener(1, nameField));
            snackbar.l();
            AppUtils.vibrate2(activity, -2);
        } else if (OnboardingPages.appHomeUrl.length() <= activity.getString(R.string.https).length() || !OnboardingPages.appHomeUrl.startsWith(activity.getString(R.string.https))) {
            // Only an empty URL gets the prefix filled in, in OnboardingPages.appHomeUrl and in
            // urlField.
            if (OnboardingPages.appHomeUrl.length() == 0) {
                //Set the https predefined.
                OnboardingPages.appHomeUrl = activity.getString(R.string.https);
                urlField.setText(OnboardingPages.appHomeUrl);
            }
            // The URL snackbar is shown whether or not the prefix was filled in. A URL equal to
            // just the prefix is therefore rejected again on the next click, because its length
            // does not exceed the prefix length.
            Snackbar snackbar = Snackbar.make(rootView, activity.getString(R.string.validation_home_url), Snackbar.LENGTH_INDEFINITE);
            snackbar.k();
            snackbar.setAction(activity.getString(R.string.button_got_it), new ActionBarToggleListener(urlField, 2));
            snackbar.l();
            AppUtils.vibrate2(activity, -2);
        } else {
            //-------------------------------------------------------------------------
            //This is the final part of the configuration. Trim unwanted characters
            // and replace superseding spaces.
            //-------------------------------------------------------------------------
            while (OnboardingPages.appName.contains("\u20b5")) OnboardingPages.appName = OnboardingPages.appName.replace("\u20b5", "");
            while (OnboardingPages.appName.contains(":")) OnboardingPages.appName = OnboardingPages.appName.replace(":", "");
            while (OnboardingPages.appName.contains("  ")) OnboardingPages.appName = OnboardingPages.appName.replace("  ", " ");
            while (OnboardingPages.appHomeUrl.contains("\u20b5")) OnboardingPages.appHomeUrl = OnboardingPages.appHomeUrl.replace("\u20b5", "");
            while (OnboardingPages.appHomeUrl.contains("  ")) OnboardingPages.appHomeUrl = OnboardingPages.appHomeUrl.replace("  ", "");
            //-------------------------------------------------------------------------
            //Hide the keyboard if have shown
            AppUtils.hideKeyboard(activity, rootView);
            //First of all expand the dialog to the preconfigured minimum values
            rootView.setMinimumWidth(OnboardingPages.minWidth);
            // These minimums come from OnboardingPages and are applied before the panels swap, so
            // the summary page is laid out at least that large.
            rootView.setMinimumHeight(OnboardingPages.minHeight);
            //-------------------------------------------------------------------------
            //Next hide the other panels and only present the last with the summary.
            rootView.findViewById(R.id.onboardingConsent).setVisibility(View.GONE);
            // All four earlier panels are hidden and only the finish panel is made visible, so the
            // same root view now shows just the summary.
            rootView.findViewById(R.id.onboardingWelcome).setVisibility(View.GONE);
            rootView.findViewById(R.id.onboardingSettings).setVisibility(View.GONE);
            rootView.findViewById(R.id.onboardingWebsite).setVisibility(View.GONE);
            //-------------------------------------------------------------------------
            rootView.findViewById(R.id.onboardingFinish).setVisibility(View.VISIBLE);
            //---------------------------------------------------------------
            //Button preferences
            dialog.i(DialogInterface.BUTTON_NEUTRAL).setText(activity.getString(R.string.dash), null);
            dialog.i(DialogInterface.BUTTON_NEGATIVE).setText(activity.getString(R.string.button_back), null);
            dialog.i(DialogInterface.BUTTON_POSITIVE).setText(activity.getString(R.string.button_finish), null);
            //Set button colors
            androidx.activity.m_2.d(activity, activity.getResources(), R.color.red_500, dialog.i(DialogInterface.BUTTON_NEUTRAL));
            androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.i(DialogInterface.BUTTON_NEGATIVE));
            androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.i(DialogInterface.BUTTON_POSITIVE));
            //Make visible as necessary
            dialog.i(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            dialog.i(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);  //Back
            dialog.i(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);  //Finish
            //---------------------------------------------------------------
            //Fill the summary with configured answers
            TextView line3 = rootView.findViewById(R.id.line3);
            TextView line5 = rootView.findViewById(R.id.line5);
            TextView line7 = rootView.findViewById(R.id.line7);
            // Each summary line falls back to the not_configured string when its value is empty,
            // and the PIN is shown as entered. A name that passed the empty check can still end up
            // empty after cleaning: a name of "::" loses both colons and displays not_configured.
            line3.setText((OnboardingPages.pincode.length() > 0 ? OnboardingPages.pincode : activity.getString(R.string.not_configured)));
            line5.setText((OnboardingPages.appName.length() > 0 ? OnboardingPages.appName : activity.getString(R.string.not_configured)));
            line7.setText((OnboardingPages.appHomeUrl.length() > 0 ? OnboardingPages.appHomeUrl : activity.getString(R.string.not_configured)));
            //---------------------------------------------------------------
            //Create listeners
            dialog.i(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new NoOpClickListener());
            // Back reopens the website page through OnboardingStepListener, reusing this same
            // dialog and root view, so name and URL can be edited and run through this listener
            // again.
            dialog.i(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new OnboardingStepListener(activity, inflater, rootView, builder, dialog));
            // Finish runs RestartOrBarListener action 0, which writes the collected values into
            // AppSettings and preferences and then shows a restart dialog.
            dialog.i(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RestartOrBarListener(0, activity, dialog));
        }
    }

}
