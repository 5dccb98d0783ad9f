/*
 * Runs once the dialog is on screen, gives haptic feedback, and gives the positive button a
 * MainLaunchListener in mode 1 bound to the same activity.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Vibrates when the dialog shows and wires up its positive button.
 * */
public final class OnboardingRestartShowListener implements DialogInterface.OnShowListener {

    public final Activity activity;
    /**
     * Must be the dialog this listener is registered on, since its button is looked up in onShow.
     */
    public final AlertDialog dialog;

    public OnboardingRestartShowListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AppUtils.vibrate2(activity, -1);
        // The button exists only once the dialog is shown. Replacing its listener also stops the
        // default dismiss on click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new MainLaunchListener(activity, 1));
    }
}
