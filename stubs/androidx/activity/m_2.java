// Stand-in for an androidx.activity helper (shrunk name m_2): colours a dialog button's text.
package androidx.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;

public class m_2 {

    /** Sets the button's text colour from a colour resource. */
    public static void d(Context context, Resources resources, int colorRes, Button button) {
        button.setTextColor(resources.getColor(colorRes, context.getTheme()));
    }
}
