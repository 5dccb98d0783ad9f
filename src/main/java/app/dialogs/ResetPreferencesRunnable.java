/*
 * Writes "false" to the lock flag on every run and holds no state, so one instance can be reused.
 */
package app.dialogs;

import app.home.FlagStore;

/**
 * Runs where no prompt follows: checkLock's prepared restart or recent authentication, and a start
 * that StartupState finds uncounted. The lock state is released, so the page shows.
 */
public final class ResetPreferencesRunnable implements Runnable {

    @Override
    public void run() {
        FlagStore.lockFlag().setValue("false");
    }
}
