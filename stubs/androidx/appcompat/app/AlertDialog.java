// Stand-in for androidx.appcompat.app.AlertDialog: the framework android.app.AlertDialog does the work.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

public class AlertDialog extends e.m_2 {

    /** mAlert: sets the icon. */
    public final AlertController m = new AlertController(this);

    protected AlertDialog(Context context) {
        super(context);
    }

    /** getButton. */
    public Button i(int whichButton) {
        return getButton(whichButton);
    }

    /** setMessage. */
    public void k(CharSequence message) {
        setMessage(message);
    }

    /** Builds the dialog from its AlertParams; a() and create() make the same b_2. */
    public static class Builder {

        /** mAlertParams, under both names. */
        public final AlertController.b_2 a;
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            P = a = new AlertController.b_2(context);
        }

        /** create. */
        public b_2 a() {
            // Unlike the library's create(), attaches no cancel, dismiss or key listener and
            // applies no item list.
            b_2 dialog = new b_2(P.a);
            dialog.setTitle(P.e);
            dialog.setMessage(P.g);
            if (P.c != 0) dialog.setIcon(P.c);
            dialog.setView(P.r);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.h, P.i);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.j, P.k);
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, P.l, P.m);
            dialog.setCancelable(P.n);
            if (P.n) dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public b_2 create() {
            return a();
        }

        /** setNegativeButton(text, listener). */
        public void b(CharSequence text, DialogInterface.OnClickListener listener) {
            P.j = text;
            P.k = listener;
        }

        /** setNegativeButton(textId, listener). */
        public void c(int textId, DialogInterface.OnClickListener listener) {
            b(P.a.getText(textId), listener);
        }

        /** setPositiveButton(textId, listener). */
        public void d(int textId, DialogInterface.OnClickListener listener) {
            P.h = P.a.getText(textId);
            P.i = listener;
        }

        /** setPositiveButton(text, null). */
        public void e(CharSequence text) {
            P.h = text;
            P.i = null;
        }
    }
}
