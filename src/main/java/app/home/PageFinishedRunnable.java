/*
 * Reaches the fragment through the client it was built with and hides both recovery buttons, if
 * the fragment's views still exist.
 */
package app.home;

import android.view.View;

/**
 * Runs shortly after a page finished: it has loaded, so the exit and restart buttons that
 * RestartTask shows for a page that never loads go again.
 */
public final class PageFinishedRunnable implements Runnable {
    public final HomeFragment.BrowserClient client;

    @Override
    public final void run() {
        HomeFragment homeFragment = this.client.homeFragment;
        // F clears the view references when the fragment is destroyed before this runs.
        if (homeFragment.exitButton != null) {
            homeFragment.exitButton.setVisibility(View.INVISIBLE);
            // Only exitButton is null-checked, so restartButton must be set and cleared together
            // with it.
            homeFragment.restartButton.setVisibility(View.INVISIBLE);
        }
    }

    public PageFinishedRunnable(HomeFragment.BrowserClient client) {
        this.client = client;
    }
}
