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
    public final View firstPanel;
    public final View secondPanel;
    public final g_2 spinnerA;
    public final EditText hostField;
    public final AutoCompleteTextView autoField;
    public final EditText otherField;
    public final g_2 spinnerB;
    public final g_2 spinnerC;
    public final RadioButton radioA;
    public final RadioButton radioB;
    public final int index;

    public AppEditorShowListener(View obj, AlertDialog mm, View mo, View mb, g_2 ov, Activity tivaty, int aDah, EditText aMinus, AutoCompleteTextView autocomplete, EditText others, g_2 mPiu, g_2 inCui, RadioButton radioev, RadioButton radiovici, int index) {
        root = obj;
        dialog = mm;
        firstPanel = mo;
        secondPanel = mb;
        spinnerA = ov;
        activity = tivaty;
        mode = aDah;
        hostField = aMinus;
        autoField = autocomplete;
        otherField = others;
        spinnerB = mPiu;
        spinnerC = inCui;
        radioA = radioev;
        radioB = radiovici;
        this.index = index;
    }

    /**
     * Wires the dialog buttons once the dialog is shown.
     *
     * @param dialogInterface Return the current dialogInterface.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int dialogWidth = root.getWidth();
        int dialogHeight = root.getHeight();
        Button negativeButton = dialog.i(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = dialog.i(DialogInterface.BUTTON_POSITIVE);
        //The ok button is disabled while the first panel is visible and enabled while the second one is.
        if (firstPanel.getVisibility() == View.VISIBLE) {
            positiveButton.setEnabled(false);
        }
        if (secondPanel.getVisibility() == View.VISIBLE) {
            positiveButton.setEnabled(true);
        }
        // spinnerA's listener receives the positive button along with the spinner.
        spinnerA.setOnClickListener(new KeypadOrConsentListener(spinnerA, activity, positiveButton, 2));
        // With mode -1, the negative button asks through a snackbar before exiting. Any other mode
        // cancels the dialog at once.
        negativeButton.setOnClickListener(new StartupCreateListener(activity, root, mode, dialogInterface));
        // The positive button's listener receives every field, spinner, radio button and panel,
        // plus index and mode.
        positiveButton.setOnClickListener(new SaveAppClickListener(activity, root, spinnerA, hostField, firstPanel, secondPanel, positiveButton, dialog, autoField, otherField, spinnerB, spinnerC, radioA, radioB, index, mode));
    }

}
