/*
 * Records one ad click with a timestamp in the shared preferences, taking the Context from target
 * in mode 0 and from a HomeFragment's W() result in any other mode.
 */
package app.dialogs;

import android.content.Context;
import app.home.HomeFragment;

public final class AdClickTask implements Runnable {
    public final int mode;
    public final Object target;

    public AdClickTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Failures here, including a target that is not a Context, are swallowed so the
                // task ends quietly.
                try {
                    StashPreferences.recordAdClick((Context) this.target, true);
                } catch (Exception e) {
                }
                return;
            default:
                HomeFragment fragment = (HomeFragment) this.target;
                try {
                    StashPreferences.recordAdClick(fragment.W(), true);
                } catch (Exception e) {
                }
        }
    }
}
