/*
 * Handles a key on two screens, the calculator's 7 key with a TextView target and a drawer entry
 * with the MainActivity as target, and the action fixed at construction picks which cast onClick
 * makes.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;

/**
 * Action 0 appends "7". Any other value opens the data editor for the most recently used stash, or
 * only vibrates while HomeFragment.isLocked is set.
 */
public final class KeypadSevenOrEditAppListener implements View.OnClickListener {

    /**
     * Cast to TextView for action 0 and to MainActivity otherwise, so a mismatched pairing throws
     * ClassCastException on click.
     */
    public final KeyEvent.Callback target;

    public final int action;

    public KeypadSevenOrEditAppListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            // Appending to the current text lets repeated taps build the number, e.g. "12" becomes
            // "127".
            case 0: {
                ((TextView) this.target).setText(((TextView) this.target).getText() + "7");
                break;
            }
            default: {
                MainActivity activity = (MainActivity) this.target;
                activity.getClass();
                if (HomeFragment.isLocked) {
                    AppUtils.vibrate2(activity, -1);
                } else {
                    DataEditorDialog.showDataEditor(activity, StashPreferences.getMru(activity));
                    AppUtils.vibrate2(activity, -1);
                    MainActivity.drawerLayout.b();
                }
                break;
            }
        }
    }
}
