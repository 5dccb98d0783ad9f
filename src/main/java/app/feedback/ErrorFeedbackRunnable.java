/*
 * Vibrates the given activity with -2 each time it runs, holding no other state, so it can be
 * posted with a delay.
 */
package app.feedback;

import android.app.Activity;

import app.dialogs.AppUtils;

/**
 * The refusal vibration after a wrong PIN; the dialog shakes on its own.
 */
public final class ErrorFeedbackRunnable implements Runnable {

    public final Activity activity;

    public ErrorFeedbackRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.vibrate2(activity, -2);
    }
}
