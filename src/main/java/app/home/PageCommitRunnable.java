/*
 * Reaches the fragment through the client it was built with and hides the progress bar, if the
 * fragment's views still exist.
 */
package app.home;

import android.view.View;

/**
 * Runs a second after a page became visible: the progress bar gives way to it.
 */
public final class PageCommitRunnable implements Runnable {
    public final HomeFragment.BrowserClient client;

    @Override
    public final void run() {
        HomeFragment homeFragment = this.client.homeFragment;
        // F clears the view references when the fragment is destroyed before this runs.
        if (homeFragment.progressBar != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            homeFragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public PageCommitRunnable(HomeFragment.BrowserClient client) {
        this.client = client;
    }
}
