// Stand-in for the ads SDK's MobileAds settings manager (shrunk name t2.o2_2): initialisation loads nothing, completes at once and tells its waiting listeners.
package t2;

import android.content.Context;

import java.util.ArrayList;

public final class o2_2 {
    private static final o2_2 instance = new o2_2();
    /** Lock over b, c and d. */
    public final Object a = new Object();
    /** Listeners waiting for the initialisation. */
    public final ArrayList<r2.b_2> b = new ArrayList<>();
    /** Initialisation running. */
    public boolean c;
    /** Initialisation done. */
    public boolean d;
    /** Lock over f. */
    public final Object e = new Object();
    /** The settings client, made by e(Context). */
    public Client f;

    public static o2_2 b() {
        return instance;
    }

    /** Reports the finished initialisation; the stand-in has no adapter status to report. */
    public void a() {
    }

    /** Initialises: nothing is loaded, so it is done at once and the waiting listeners are told. */
    public void d(Context context) {
        ArrayList<r2.b_2> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (r2.b_2 listener : listeners) {
            listener.a();
        }
    }

    /** Makes the settings client. */
    public void e(Context context) {
        if (f == null) {
            f = new Client();
        }
    }

    /** The settings client: it has no remote side, so the listener and the adapter creator are not used. */
    public static final class Client {

        public void m3(n2_2 listener) {
        }

        public void H3(consent.xz creator) {
        }
    }
}
