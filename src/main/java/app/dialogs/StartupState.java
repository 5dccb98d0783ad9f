/*
 * Maps a launch count to a state: zero and negative counts give 0, and counts of 1 or more give 1,
 * e.g. 3 gives 1.
 */
package app.dialogs;

import android.app.Activity;

public final class StartupState {

    /**
     * 0 while no start has been counted (launchCount below 1): checkLock then asks for nothing,
     * so scheduleStartupChecks releases the startup state; otherwise 1.
     */
    public static int evaluate(Activity activity, int launchCount) {
        return launchCount < 1 ? 0 : 1;
    }
}
