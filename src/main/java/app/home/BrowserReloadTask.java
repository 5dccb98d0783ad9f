/*
 * Calls reloadPage on the fragment given at construction each time it runs.
 */
package app.home;

/**
 * Reloads the fragment's start page.
 */
public final class BrowserReloadTask implements Runnable {

    public final HomeFragment fragment;

    public BrowserReloadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadPage();
    }
}
