// Stand-in for material DropdownMenuEndIconDelegate (shrunk name h5.q_2): the dropdown field and its popup state.
package h5;

import android.widget.AutoCompleteTextView;

public class q_2 {
    /** The dropdown text field. */
    public AutoCompleteTextView e;
    /** Whether the popup state changed since the end icon was last drawn. */
    public boolean j;

    /** Sets the end icon checked; the stand-in draws no end icon, so there is nothing to change. */
    public void t(boolean checked) {
    }
}
