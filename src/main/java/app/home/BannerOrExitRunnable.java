/*
 * Task posted for a HomeFragment, where the mode picks between showing the ad banner and ending
 * the app. KeypadSixNewAppOrExitListener posts it in mode 1, 50 ms after vibrating.
 */
package app.home;

import app.dialogs.AppUtils;
import app.dialogs.LockScreenHelper;

public final class BannerOrExitRunnable implements Runnable {
    public final int mode;
    public final HomeFragment host;

    @Override
    public final void run() {
        // Mode 0 shows the banner; any other mode exits the app.
        switch (this.mode) {
            // The prompt flags are read when the task runs, not when it was posted, so a prompt
            // opened during the delay still blocks the banner.
            case 0:
                HomeFragment homeFragment = this.host;
                // No banner while a PIN or biometric prompt is showing.
                if (LockScreenHelper.pincodeShowing || LockScreenHelper.biometricShowing) {
                    return;
                }
                // Errors from showAdBanner are swallowed so this posted task cannot crash the app.
                try {
                    homeFragment.showAdBanner(homeFragment.V().getApplicationContext());
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                AppUtils.exitApp(this.host.V());
                return;
        }
    }

    public BannerOrExitRunnable(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.host = homeFragment;
    }
}
