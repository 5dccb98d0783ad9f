/*
 * Turns a "true" on the pending flag into a restart of the current slot; every other value does
 * nothing.
 */
package app.home;

import androidx.lifecycle.Observer;

import app.dialogs.StashPreferences;

import com.misarex.stashx.MainActivity;

/**
 * Watches the pending flag (FlagStore.pendingFlag), posted after an app was saved: "true"
 * restarts into the current slot so that the saved settings apply.
 */
public final class PendingRestartObserver implements Observer {
    public final HomeFragment host;

    public PendingRestartObserver(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        if ("true".equals(obj)) {
            // getMru supplies the current slot, and setMru writes nothing when the index is
            // unchanged, so this only restarts; true is the unlocked argument, so no PIN is asked.
            MainActivity.setActiveStash(this.host.V(), StashPreferences.getMru(this.host.V()), true);
        }
    }
}
