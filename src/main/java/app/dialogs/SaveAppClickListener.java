/*
 * Handles the dialog's main button in two stages. While the consent box is checked, a click only
 * swaps the consent section for the app form; after that it cleans, validates and saves the form
 * into an app slot. Name and category lose ₵ and colon characters and repeated spaces, the URL is
 * lowercased, and each field is written back. Validation checks for a non-empty name, then a name
 * no other slot uses, then the URL prefix, and each failure shows an indefinite snackbar and
 * vibrates. A valid form is copied into AppSettings' static fields and saved only when something
 * differs, after which the dialog closes.
 */
package app.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.home.FlagStore;

import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class SaveAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final View rootView, consentSection, applicationSection;
    public final androidx.appcompat.widget.g_2 consentCheckBox, mixedContentCheckBox, domainModeCheckBox;
    public final EditText nameField, urlField;
    public final Button saveButton;
    public final AlertDialog dialog;
    public final AutoCompleteTextView categoryField;

    public final RadioButton backgroundStopRadio, backgroundPauseRadio;

    /**
     * appIndex is the slot written and the one skipped by the name check; mode below 1 leads to a
     * restart prompt after saving, otherwise the pending flag is raised.
     */
    public final int appIndex, mode;

    public SaveAppClickListener(Activity activity, View rootView, androidx.appcompat.widget.g_2 consentCheckBox, EditText nameField, View consentSection, View applicationSection,
                                Button saveButton, AlertDialog dialog, AutoCompleteTextView categoryField, EditText urlField,
                                androidx.appcompat.widget.g_2 mixedContentCheckBox, androidx.appcompat.widget.g_2 domainModeCheckBox, RadioButton backgroundStopRadio, RadioButton backgroundPauseRadio,
                                int appIndex, int mode) {
        this.activity = activity;
        this.rootView = rootView;
        this.consentCheckBox = consentCheckBox;
        this.nameField = nameField;
        this.consentSection = consentSection;
        this.applicationSection = applicationSection;
        this.saveButton = saveButton;
        this.dialog = dialog;
        this.categoryField = categoryField;
        this.urlField = urlField;
        this.mixedContentCheckBox = mixedContentCheckBox;
        this.domainModeCheckBox = domainModeCheckBox;
        this.backgroundStopRadio = backgroundStopRadio;
        this.backgroundPauseRadio = backgroundPauseRadio;
        this.appIndex = appIndex;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {

        AppUtils.hideKeyboard(activity, rootView);

        if (consentCheckBox.isChecked()) {
            // instructions view is shown so button isn't supposed to save, but just switch the dialog views
            Snackbar confirmDismiss = Snackbar.i(rootView, activity.getString(R.string.first_app_message), Snackbar.LENGTH_INDEFINITE);
            confirmDismiss.k();
            confirmDismiss.j(activity.getString(R.string.button_got_it), new FocusOrCancelListener(nameField, 0));
            confirmDismiss.l();

            consentSection.setVisibility(View.GONE);
            applicationSection.setVisibility(View.VISIBLE);
            saveButton.setText(activity.getString(R.string.button_save));
            dialog.setTitle(activity.getString(R.string.title_create));

            // Unchecking makes the next click take the save branch instead of repeating this
            // switch.
            consentCheckBox.setChecked(false);

        } else if (!consentCheckBox.isChecked()) {
            // save was pressed on the add page
            String name = nameField.getText().toString().trim(), tag = categoryField.getText().toString().trim();
            // Lowercased with Locale.US, so mixed-case input is compared and saved in lower case.
            String url = urlField.getText().toString().toLowerCase(Locale.US).trim();
            boolean mixedMode = mixedContentCheckBox.isChecked(), domainMode = domainModeCheckBox.isChecked();
            // Stop maps to 0, pause to 1, and neither checked to 2.
            int background = backgroundStopRadio.isChecked() ? 0 : backgroundPauseRadio.isChecked() ? 1 : 2;

            while (name.contains("₵")) {
                name = name.replace("₵", "");
            }

            while (name.contains(":")) {
                name = name.replace(":", "");
            }

            // Looped because one replace pass only shortens runs of spaces: four spaces become
            // two, then one.
            while (name.contains("  ")) {
                // avoid internal double spaces
                name = name.replace("  ", " ");
            }

            while (tag.contains("₵")) {
                tag = tag.replace("₵", "");
            }

            while (tag.contains(":")) {
                tag = tag.replace(":", "");
            }

            while (tag.contains("  ")) {
                // avoid internal double spaces
                tag = tag.replace("  ", " ");
            }

            while (url.contains("₵")) {
                url = url.replace("₵", "");
            }

            // Pairs of spaces are removed rather than collapsed and single spaces remain, so "a
            // b" with three spaces becomes "a b" and four spaces vanish.
            while (url.contains("  ")) {
                // avoid internal double spaces
                url = url.replace("  ", "");
            }

            // Written back before validation, so the user sees the cleaned values even when saving
            // is refused.
            nameField.setText(name);
            categoryField.setText(tag);
            urlField.setText(url);

            if (name.length() == 0) {
                // The indefinite snackbar stays until its got-it action, which hands nameField to
                // KeypadOneClickListener.
                Snackbar uxHelper = Snackbar.i(rootView, activity.getString(R.string.validation_name_empty), Snackbar.LENGTH_INDEFINITE);
                uxHelper.k();
                uxHelper.j(activity.getString(R.string.button_got_it), new KeypadOneClickListener(nameField, 1));
                uxHelper.l();

                AppUtils.vibrate2(activity, -2);

            } else {
                // make sure name's not in use for ANOTHER app (changing an existing without changing its name is ok)
                SharedPreferences stashPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean nameUnique = true;

                // Compares by Locale.US upper-casing across slots 1 to 50, so "Mail" clashes with
                // "MAIL" stored in another slot.
                for (int n = 1; n <= 50; n++) {
                    String name2 = stashPrefs.getString("appName" + n, "");
                    if (n != appIndex && name2.length() != 0) {
                        // skip this app's own slot & blank ones
                        if (name2.toUpperCase(Locale.US).equals(name.toUpperCase(Locale.US))) {
                            nameUnique = false;
                            break;
                        }
                    }
                }

                // A duplicate name is checked first; the URL must then start with the https string
                // and be longer than it, so the bare prefix alone is rejected.
                if (!nameUnique) {
                    Snackbar saveErrorHelper = Snackbar.i(rootView, activity.getString(R.string.validation_name_in_use), Snackbar.LENGTH_INDEFINITE);
                    saveErrorHelper.k();
                    saveErrorHelper.j(activity.getString(R.string.button_got_it), new KeypadTwoFocusCancelOrMaskListener(1, nameField));
                    saveErrorHelper.l();

                    AppUtils.vibrate2(activity, -2);

                } else if (url.length() > activity.getString(R.string.https).length() && url.startsWith(activity.getString(R.string.https))) {
                    // can save this one
                    // did any of the values change? call settings.save() only if they did
                    boolean valuesChanged = false;

                    // Each field is compared with the current static values in AppSettings; when
                    // none differ nothing is written, but the dialog still closes below.
                    if (!name.equals(AppSettings.name)) {
                        valuesChanged = true;
                    }

                    if (!tag.equals(AppSettings.category)) {
                        valuesChanged = true;
                    }

                    if (!url.equals(AppSettings.homeUrl)) {
                        valuesChanged = true;
                    }

                    if (mixedMode != AppSettings.mixedMode) {
                        valuesChanged = true;
                    }

                    if (domainMode != AppSettings.domainMode) {
                        valuesChanged = true;
                    }

                    if (background != AppSettings.background) {
                        valuesChanged = true;
                    }

                    if (valuesChanged) {
                        // save data
                        AppSettings.matrix = appIndex;
                        // The suffix is "m" plus the slot, e.g. slot 7 gives "m7", the same
                        // pattern DeleteAppClickListener uses for the app_webview_m and webview_m
                        // folders.
                        AppSettings.suffix = "m" + appIndex;
                        AppSettings.name = name;
                        AppSettings.category = tag;
                        AppSettings.homeUrl = url;

                        AppSettings.mixedMode = mixedMode;
                        AppSettings.domainMode = domainMode;
                        AppSettings.background = background;

                        AppSettings.save(activity, appIndex);
                        // The saved slot becomes the most-recently-used app.
                        StashPreferences.setMru(activity, appIndex);

                        // a new app (mode < 1) prompts for a restart, otherwise just flag the change
                        if (mode < 1) {
                            AlertDialog.Builder restart = new AlertDialog.Builder(activity);

                            restart.a.e = activity.getString(R.string.title_restart);
                            restart.a.g = activity.getString(R.string.message_restart);

                            restart.a.n = false;
                            restart.d(R.string.button_restart, new SavedAppRestartListener(activity));

                            restart.a().show();

                            // Swallowing a failure here keeps the dismiss below reachable.
                            try {
                                // after dialog
                                FlagStore.restartFlag().i("true");
                            } catch (Exception ignored) {
                            }

                        } else {
                            try {
                                // pendingFlag is created on first use before being set.
                                if (FlagStore.pendingFlag == null) {
                                    FlagStore.pendingFlag = new androidx.lifecycle.t_2<>();
                                }
                                FlagStore.pendingFlag.i("true");
                            } catch (Exception ignored) {
                            }
                        }

                    }

                    // Reached whether or not anything changed.
                    dialog.dismiss();

                } else {
                    // An empty URL is prefilled with the https string so only the rest needs
                    // typing; other invalid text is left for the user to correct.
                    if (url.length() == 0) {
                        url = activity.getString(R.string.https);
                        urlField.setText(url);
                    }

                    Snackbar uxHelper = Snackbar.i(rootView, activity.getString(R.string.validation_home_url), Snackbar.LENGTH_INDEFINITE);
                    uxHelper.k();
                    uxHelper.j(activity.getString(R.string.button_got_it), new KeypadThreeClickListener(urlField, 2));
                    uxHelper.l();

                    AppUtils.vibrate2(activity, -2);

                }

            }

        }
    }
}
