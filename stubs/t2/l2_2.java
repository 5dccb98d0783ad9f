// Stand-in for the ads SDK's second init task (shrunk name t2.l2_2): the same work as k2_2.
package t2;

import android.content.Context;

public class l2_2 extends k2_2 {

    public l2_2(o2_2 manager, Context context, r2.b_2 listener) {
        super(manager, context, listener);
    }
}
