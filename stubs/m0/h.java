// Stand-in for androidx.core MenuCompat (shrunk name m0.h): hands on to Menu.setGroupDividerEnabled.
package m0;

import android.view.Menu;

public final class h {

    public static void a(Menu menu, boolean enabled) {
        menu.setGroupDividerEnabled(enabled);
    }
}
