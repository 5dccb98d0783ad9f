/*
 * A one-shot check that bumps a static counter and then decides from the web view's progress
 * whether the user needs a way out.
 */
package app.home;

import android.view.View;

/**
 * Runs a minute after attach (H removes it on detach) and counts itself in restartCount, which
 * lets showAdBanner try again after a shown banner. When the page has still not loaded, the exit
 * and restart buttons under the progress bar are shown.
 */
public final class RestartTask implements Runnable {
    public final HomeFragment host;

    @Override
    public final void run() {
        HomeFragment homeFragment = this.host;
        // Counted before the check, so restartCount grows by one on every run, whether or not the
        // page has loaded.
        HomeFragment.restartCount++;
        // Progress below 100 means the page is still loading; a null web view means the fragment's
        // views are gone, so nothing is shown.
        if (homeFragment.webView != null && homeFragment.webView.getProgress() < 100) {
            homeFragment.exitButton.setVisibility(View.VISIBLE);
            homeFragment.restartButton.setVisibility(View.VISIBLE);
        }
    }

    public RestartTask(HomeFragment homeFragment) {
        this.host = homeFragment;
    }
}
