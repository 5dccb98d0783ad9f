/*
 * When run, stores "true" in the shared FlagStore instance.
 */
package app.dialogs;

import app.home.FlagStore;

public final class FlagTrueRunnable implements Runnable {

    @Override
    public void run() {
        FlagStore.getInstance().setValue("true");
    }
}
