// Stand-in for androidx.core SupportMenu (shrunk name g0.a_2): a Menu; setGroupDividerEnabled comes from android.view.Menu.
package g0;

import android.view.Menu;

public interface a_2 extends Menu {
}
