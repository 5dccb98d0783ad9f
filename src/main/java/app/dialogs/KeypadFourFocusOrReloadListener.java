/*
 * One click handler for three controls, chosen by action: the 4 key of a keypad, a control that
 * moves focus to a text field, and a home-screen control that vibrates with the refusal pattern
 * before reloading the browser.
 */
package app.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.home.BrowserReloadTask;
import app.home.HomeFragment;

/**
 * action selects the behavior: 0 appends "4" to a TextView, 1 focuses an EditText, and any other
 * value reloads a HomeFragment's browser. target must be that type or the cast throws.
 */
public final class KeypadFourFocusOrReloadListener implements View.OnClickListener {

    public final Object target;

    public final int action;

    public KeypadFourFocusOrReloadListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((TextView) (this.target)).setText(((TextView) (this.target)).getText() + "4");
                break;
            }
            case 1: {
                ((EditText) this.target).requestFocus();
                break;
            }
            default: {
                HomeFragment fragment = ((HomeFragment) this.target);
                AppUtils.vibrate2(fragment.V(), -2);
                // The reload runs 250 ms later on the current thread's Looper, after the vibration
                // starts.
                new Handler().postDelayed(new BrowserReloadTask(fragment), 250);
                break;
            }
        }
    }
}
