/*
 * Restarts the app through AppUtils.restartApp with both flags false whenever the dialog button it
 * is attached to is clicked, whichever button that is.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ActivityDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.restartApp(activity, false, false);
    }

}
