/*
 * Finishes a successful unlock, writing the preferences before any flag observer or settings
 * dialog runs.
 */
package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.home.FlagStore;

/**
 * Runs a second after the right PIN, the success path of the biometric prompt and the calculator:
 * the attempt counters are reset and the time recorded, then mode 0 releases the lock flags and
 * any other mode opens the security settings. The PIN dialog closes last.
 */
public final class ReviewDismissRunnable implements Runnable {

    public final int mode;
    public final Activity activity;
    public final AlertDialog dialog;

    public ReviewDismissRunnable(int mode, Activity activity, AlertDialog dialog) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // With the last attempt at 0, the 15-minute lockout window computed from it lies long in
        // the past.
        StashPreferences.setAttemptsCounter(activity, 0);
        StashPreferences.setAttemptsCounterReset(activity, 0L);
        StashPreferences.setLastAuthenticationAttempt(activity, 0L);
        StashPreferences.setLastAuthenticated(activity, System.currentTimeMillis());
        // The mode is passed on to showSecuritySettings unchanged, so it must be a value that
        // method accepts.
        if (mode == 0) {
            FlagStore.lockFlag().setValue("false");
            FlagStore.authFlag().setValue("true");
            FlagStore.resetFlag().setValue("false");
        } else {
            LockScreenHelper.showSecuritySettings(activity, mode);
        }
        // Dismissed in both branches, after the flags or settings are handled.
        dialog.dismiss();
    }
}
