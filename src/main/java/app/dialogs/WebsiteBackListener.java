/*
 * Back handler on the website page of the onboarding dialog. It copies the two text fields into
 * static fields on OnboardingPages, then passes the same activity, inflater, root view, builder
 * and dialog it was built with to showPincodePage, so every page shares one dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The website page's back button: stores the name as OnboardingPages.appName and the URL as
 * appHomeUrl, then shows the PIN page.
 */
public final class WebsiteBackListener implements View.OnClickListener {

    public final EditText nameInput;
    public final EditText urlInput;
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final LayoutInflater inflater;
    public final View rootView;
    /**
     * The dialog currently showing the onboarding pages; it is passed on rather than closed.
     */
    public final AlertDialog dialog;

    public WebsiteBackListener(Activity activity, LayoutInflater inflater, View rootView, EditText nameInput, EditText urlInput, AlertDialog.Builder builder, AlertDialog dialog) {
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.activity = activity;
        this.builder = builder;
        this.inflater = inflater;
        this.rootView = rootView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The static writes happen before showPincodePage, so that page can already read the new
        // values.
        Activity activity = this.activity;
        AlertDialog.Builder builder = this.builder;
        LayoutInflater inflater = this.inflater;
        View rootView = this.rootView;
        AlertDialog dialog = this.dialog;
        // Values are stored exactly as typed, including empty text, since no check runs before the
        // next page.
        OnboardingPages.appName = nameInput.getText().toString();
        OnboardingPages.appHomeUrl = urlInput.getText().toString();
        OnboardingPages.showPincodePage(activity, inflater, rootView, builder, dialog);
    }
}
