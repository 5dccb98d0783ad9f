// Stand-in for material PasswordToggleEndIconDelegate: the password field whose masking the end icon toggles.
package h5;

import android.widget.EditText;

public class PasswordToggleDelegate {
    /** The password field. */
    public EditText editText;

    /** Redraws the end icon's state; the stand-in draws no end icon, so there is nothing to redraw. */
    public void refreshState() {
    }
}
