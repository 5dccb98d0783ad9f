// Stand-in for androidx.appcompat.widget.AppCompatCheckBox (shrunk name g_2): android.widget.CheckBox.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class g_2 extends CheckBox {

    public g_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
