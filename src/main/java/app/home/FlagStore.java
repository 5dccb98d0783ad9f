/*
 * Static holders shared across the app, so every class reads and writes the same flag objects,
 * which live as long as the process.
 */
package app.home;

import androidx.lifecycle.t_2;

/**
 * The app's shared string flags ("true"/"false"). Where HomeFragment observes a flag, its accessor
 * returns the observed holder: lock is LockObserver's, auth is
 * ResultObserver's, pendingFlag is PendingRestartObserver's, restart is RestartWaitObserver's and
 * dialogShown is DialogShownObserver's. The others (url, main, reset, expired, startup,
 * getInstance) are holders of their own.
 */
public final class FlagStore {

    /**
     * These two start as null and must be assigned before use, unlike the other holders, which are
     * created when the class loads.
     */
    public static t_2<String> urlLiveData, mainLiveData;
    /**
     * Public and mutable, so code can read it directly or replace it, unlike the private holders
     * reached through accessors.
     */
    public static t_2<String> pendingFlag = new t_2<>();
    private static final t_2<String> restart = new t_2<>();

    private static final t_2<String> lock = new t_2<>(), auth = new t_2<>(), shown = new t_2<>(),
            reset = new t_2<>(), expired = new t_2<>(), startup = new t_2<>(), instance = new t_2<>();

    public static t_2<String> lockFlag() {
        return lock;
    }

    public static t_2<String> authFlag() {
        return auth;
    }

    public static t_2<String> restartFlag() {
        return restart;
    }

    public static t_2<String> dialogShownFlag() {
        return shown;
    }

    public static t_2<String> resetFlag() {
        return reset;
    }

    public static t_2<String> expiredFlag() {
        return expired;
    }

    public static t_2<String> startupFlag() {
        return startup;
    }

    /**
     * Returns the instance holder, not a FlagStore.
     */
    public static t_2<String> getInstance() {
        return instance;
    }
}
