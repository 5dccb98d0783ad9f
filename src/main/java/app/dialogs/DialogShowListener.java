/*
 * Finishes setting up a confirmation AlertDialog at the moment it is shown. It colours the
 * positive button red and gives both buttons their own click listeners. The positive button gets a
 * DeleteAppClickListener; the negative button gets a CancelClickListener built with action 0.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final Activity activity;
    public final int action;

    public DialogShowListener(int action, MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog dialog1 = this.dialog;
        Activity activity = this.activity;
        int action = this.action;
        // getButton returns the buttons only once the dialog is shown, which is why this work runs
        // in onShow and not right after create().
        Button positiveBtn = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setTextColor(activity.getResources().getColor(R.color.red_500, activity.getTheme()));
        // A listener set directly on the button replaces the dialog's own handling, so pressing it
        // no longer dismisses the dialog by itself.
        positiveBtn.setOnClickListener(new DeleteAppClickListener(action, activity, dialog1));
        Button negativeBtn = dialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setOnClickListener(new CancelClickListener(dialog1, 0));
    }
}
