/*
 * Wires the app editor dialog's buttons when the dialog is shown, not when it is built. The
 * constructor only stores the views and values the listeners need. onShow fetches the negative and
 * positive buttons, sets the positive one's enabled state from whichever section is visible, and
 * gives the consent box and each button its own listener. Every stored field, together with index
 * and mode, goes on unchanged to SaveAppClickListener, and mode also goes to
 * StartupCreateListener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.g_2;

/**
 * Sets the positive button's initial enabled state and attaches the click handlers when the dialog
 * is shown.
 */
public final class AppEditorShowListener implements DialogInterface.OnShowListener {

    public final Activity activity;
    public final int mode;
    public final View root;
    public final AlertDialog dialog;
    public final View consentSection;
    public final View applicationSection;
    public final g_2 consentCheckBox;
    public final EditText nameField;
    public final AutoCompleteTextView categoryField;
    public final EditText homeUrlField;
    public final g_2 mixedContentCheckBox;
    public final g_2 domainModeCheckBox;
    public final RadioButton backgroundStopRadio;
    public final RadioButton backgroundPauseRadio;
    /**
     * Not read here; it is only passed on to SaveAppClickListener.
     */
    public final int index;

    public AppEditorShowListener(View root, AlertDialog dialog, View consentSection, View applicationSection, g_2 consentCheckBox, Activity activity, int mode, EditText nameField, AutoCompleteTextView categoryField, EditText homeUrlField, g_2 mixedContentCheckBox, g_2 domainModeCheckBox, RadioButton backgroundStopRadio, RadioButton backgroundPauseRadio, int index) {
        this.root = root;
        this.dialog = dialog;
        this.consentSection = consentSection;
        this.applicationSection = applicationSection;
        this.consentCheckBox = consentCheckBox;
        this.activity = activity;
        this.mode = mode;
        this.nameField = nameField;
        this.categoryField = categoryField;
        this.homeUrlField = homeUrlField;
        this.mixedContentCheckBox = mixedContentCheckBox;
        this.domainModeCheckBox = domainModeCheckBox;
        this.backgroundStopRadio = backgroundStopRadio;
        this.backgroundPauseRadio = backgroundPauseRadio;
        this.index = index;
    }

    /**
     * Wires the dialog buttons once the dialog is shown.
     *
     * @param dialogInterface Return the current dialogInterface.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button negativeButton = dialog.i(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = dialog.i(DialogInterface.BUTTON_POSITIVE);
        //The ok button is disabled while the consent section is visible and enabled while the application section is.
        if (consentSection.getVisibility() == View.VISIBLE) {
            positiveButton.setEnabled(false);
        }
        // Both checks run in turn, so if both sections were visible the second wins and the button
        // ends enabled; if neither is, the button keeps whatever state it already had.
        if (applicationSection.getVisibility() == View.VISIBLE) {
            positiveButton.setEnabled(true);
        }
        // The consent box's listener receives the positive button along with the box.
        consentCheckBox.setOnClickListener(new KeypadOrConsentListener(consentCheckBox, activity, positiveButton, 2));
        // With mode -1, the negative button asks through a snackbar before exiting. Any other mode
        // cancels the dialog at once.
        negativeButton.setOnClickListener(new StartupCreateListener(activity, root, mode, dialogInterface));
        // The positive button's listener receives every field, check box, radio button and section,
        // plus index and mode.
        positiveButton.setOnClickListener(new SaveAppClickListener(activity, root, consentCheckBox, nameField, consentSection, applicationSection, positiveButton, dialog, categoryField, homeUrlField, mixedContentCheckBox, domainModeCheckBox, backgroundStopRadio, backgroundPauseRadio, index, mode));
    }

}
