// Stand-in for androidx.viewbinding.ViewBindings (shrunk name p0_2): finds a child view by id.
package androidx.lifecycle;

import android.view.View;

public class p0_2 {

    public static View i(View root, int id) {
        return root.findViewById(id);
    }
}
