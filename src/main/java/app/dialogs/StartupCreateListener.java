/*
 * Handles the cancel button of the stash creation form. It hides the keyboard first. For mode -1
 * it keeps the dialog open and offers an exit action in a long snackbar, and for any other mode it
 * cancels the dialog at once.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

public final class StartupCreateListener implements View.OnClickListener {

    public final Activity activity;
    public final View view;
    public final int mode;
    public final DialogInterface dialogInterface;

    public StartupCreateListener(Activity activity, View view, int mode, DialogInterface dialogInterface) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        //Hide the keyboard if shown.
        AppUtils.hideKeyboard(activity, this.view);
        //During the first launch, cancel asks whether to exit.
        if (mode == -1) {
            //Ask user to confirm the initial exit or return to form.
            String label = activity.getString(R.string.menu_exit);
            Snackbar snackbar = Snackbar.make(this.view, activity.getString(R.string.message_startup_creation), Snackbar.LENGTH_LONG);
            snackbar.k();
            // Tapping Exit runs ExitConfirmListener action 1, which cancels this dialog and closes
            // the app; if the snackbar times out, the form stays open.
            snackbar.setAction(label, new ExitConfirmListener(this.dialogInterface, activity, 1));
            snackbar.l();
        } else {
            dialogInterface.cancel();
        }
    }

}
