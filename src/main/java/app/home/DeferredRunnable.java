/*
 * Runs one of two deferred actions chosen by mode: 0 restarts the app through AppUtils.restartApp
 * with the payload HomeFragment's V(), and any other mode reads delegate.e.isPopupShowing() on an
 * h5.q_2 payload, passes it to t and stores it in j.
 */
package app.home;

import app.dialogs.AppUtils;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppUtils.restartApp(((HomeFragment) this.payload).V(), false, false);
                return;
            default:
                // The payload's type must match the mode, or this cast throws ClassCastException.
                h5.q_2 delegate = (h5.q_2) this.payload;
                boolean isPopupShowing = delegate.e.isPopupShowing();
                delegate.t(isPopupShowing);
                delegate.j = isPopupShowing;
                return;
        }
    }

    public DeferredRunnable(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }
}
