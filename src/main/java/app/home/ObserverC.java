package app.home;

import androidx.lifecycle.Observer;

import app.dialogs.StashPreferences;

import com.misarex.stashx.MainActivity;

/**
 * Watches the restart flag (FlagStore.observerCLiveData = restartFlag()), posted with the restart
 * dialog after an app was deleted or the first one saved: "true" restarts into the current slot
 * at once, as that dialog's button does.
 */
public final class ObserverC implements Observer {
    public final HomeFragment host;

    public ObserverC(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        if ("true".equals(obj)) {
            MainActivity.setActiveStash(this.host.V(), StashPreferences.getMru(this.host.V()), true);
        }
    }
}
