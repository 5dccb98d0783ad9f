/*
 * Passes "true" to i on FlagStore.startupFlag() each time it runs.
 */
package app.dialogs;

import app.home.FlagStore;

/**
 * Sets the startup flag.
 * */
public final class FlagRunnable implements Runnable {
    @Override
    public void run() {
        FlagStore.startupFlag().i("true");
    }
}
