// Stand-in for androidx.appcompat.app.AlertDialog under its shrunk name b_2: the AlertDialog that every builder makes.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {

    protected b_2(Context context) {
        super(context);
    }

    /** AlertDialog.Builder under its shrunk name. */
    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }
    }
}
