// Stand-in for the ads SDK's background init task (shrunk name t2.k2_2): completes the manager's initialisation, which tells the listener.
package t2;

import android.content.Context;

public class k2_2 implements Runnable {
    private final o2_2 manager;
    private final Context context;

    /** The listener is already among the manager's waiting listeners (o2_2.b). */
    public k2_2(o2_2 manager, Context context, r2.b_2 listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
