// Stand-in for androidx.appcompat.app.AppCompatDialog (shrunk name e.m_2): the framework android.app.AlertDialog, so that AlertDialog below it does its work.
package e;

import android.content.Context;

public class m_2 extends android.app.AlertDialog {

    protected m_2(Context context) {
        super(context);
    }
}
