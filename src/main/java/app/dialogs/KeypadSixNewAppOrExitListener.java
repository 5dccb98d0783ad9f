/*
 * Serves three callers through one listener: the calculator's 6 key with a TextView target, a
 * drawer entry with the MainActivity, and a HomeFragment control. Nothing is shared between the
 * modes, and the action alone decides how target is cast.
 */
package app.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.home.BannerOrExitRunnable;
import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;

/**
 * Action 0 appends "6" to a TextView, 1 opens the data editor from the drawer, and any other value
 * schedules a BannerOrExitRunnable for a HomeFragment.
 */
public final class KeypadSixNewAppOrExitListener implements View.OnClickListener {

    /**
     * Declared as Object because its type changes with action; a wrong pairing fails with
     * ClassCastException when clicked.
     */
    public final Object target;

    public final int action;

    public KeypadSixNewAppOrExitListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((TextView) (this.target)).setText(((TextView) (this.target)).getText() + "6");
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                // getClass() on a null target throws NullPointerException before the lock check is
                // reached.
                activity.getClass();
                if (HomeFragment.isLocked) {
                    AppUtils.vibrate2(activity, -1);
                } else {
                    // Passes the fixed argument -2, where KeypadSevenOrEditAppListener passes the most
                    // recently used stash index.
                    DataEditorDialog.showDataEditor(activity, -2);
                    AppUtils.vibrate2(activity, -1);
                    // Runs after the editor is requested, in the same order as the seven-key
                    // listener.
                    MainActivity.drawerLayout.b();
                }
                break;
            }
            default: {
                HomeFragment fragment = ((HomeFragment) this.target);
                // The vibration happens at once, and only the runnable is delayed.
                AppUtils.vibrate2(fragment.V(), -1);
                // The task runs 50 ms later on the current thread's Looper.
                new Handler().postDelayed(new BannerOrExitRunnable(fragment, 1), 50);
                break;
            }
        }
    }
}
