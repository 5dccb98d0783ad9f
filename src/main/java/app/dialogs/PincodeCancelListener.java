/*
 * Cancel listener whose only effect, in mode 0, is writing "false" to the shared auth flag, which
 * ResultObserver watches.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.home.FlagStore;

/**
 * Cancelling the start prompt (mode 0) is a failed authentication, as a cancelled biometric prompt
 * is: the auth flag turns "false" and the app ends. In any other mode the dialog just closes.
 */
public final class PincodeCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;

    public PincodeCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any mode other than 0 leaves every flag untouched.
        if (mode == 0) {
            FlagStore.authFlag().setValue("false");
        }
    }
}
