// Stand-in for androidx.appcompat.app.AlertController: the dialog's icon, and the builder's AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    private final android.app.AlertDialog dialog;

    AlertController(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** setIcon(resId). */
    public void f(int resId) {
        dialog.setIcon(resId);
    }

    /** What the builder collects; AlertDialog.Builder.a() applies it. */
    public static class AlertParams {
        /** Context. */
        public final Context a;
        /** Icon resource. */
        public int c;
        /** Title. */
        public CharSequence e;
        /** Message. */
        public CharSequence g;
        /** Positive button text and listener. */
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        /** Negative button text and listener. */
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        /** Neutral button text and listener. */
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        /** Cancelable. */
        public boolean n = true;
        /** Custom view. */
        public View r;

        public AlertParams(Context context) {
            a = context;
        }
    }

    /** AlertParams under its shrunk name. */
    public static class b_2 extends AlertParams {

        public b_2(Context context) {
            super(context);
        }
    }
}
