/*
 * Single-use Runnable that carries the PIN dialog's text field, root view and dialog until the
 * lockout begins; it holds no state besides these references.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs a second after the fifth wrong PIN: the 15-minute lockout starts now, the dialog shows its
 * locked out state and the input is cleared. The keys stay disabled until the lockout ends.
 */
public final class ClearTextRunnable implements Runnable {

    public final TextView textView;
    public final Activity activity;
    public final View rootView;
    public final AlertDialog dialog;

    public ClearTextRunnable(TextView textView, Activity activity, View rootView, AlertDialog dialog) {
        this.textView = textView;
        this.activity = activity;
        this.rootView = rootView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Written before the locked out view is shown, so the stored time is already current when
        // showLockedOutState runs.
        StashPreferences.setLastAuthenticationAttempt(activity, System.currentTimeMillis());
        LockScreenHelper.showLockedOutState(activity, rootView, dialog.getButton(DialogInterface.BUTTON_NEUTRAL), true);
        textView.setText("");
    }
}
