/*
 * Handles a click in one of three ways, chosen by the action code given at construction. Action 0
 * appends the digit 5 to a text view. Action 1 flips the stored action-bar preference and the
 * matching drawer and menu state. Any other value gives an edit field focus. Action 1 works only
 * through static state reached through MainActivity and HomeFragment, not through instance fields,
 * so those statics must already be set up before the click arrives.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

public final class ActionBarToggleListener implements View.OnClickListener {

    /**
     * The cast depends on the action: TextView for 0, MainActivity for 1, EditText otherwise. A
     * target of the wrong kind throws ClassCastException at click time, not at construction.
     */
    public final KeyEvent.Callback target;

    public final int action;

    public ActionBarToggleListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((TextView) this.target).setText(((TextView) this.target).getText() + "5");
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                activity.getClass();
                // While HomeFragment.isLocked is set, the click only vibrates and nothing is
                // toggled.
                if (HomeFragment.isLocked) {
                    AppUtils.vibrate2(activity, -1);
                } else {
                    TextView drawerTitle = MainActivity.navigationView.d().findViewById(R.id.drawerTitle);
                    ImageView toggleBtn = MainActivity.navigationView.d().findViewById(R.id.buttonToggle);
                    // The branch follows the current result of actionBar.i(). The true branch
                    // stores false under stashShowActionBar, the false branch stores true. Each
                    // branch sets the same group of things: title caps, toggle icon, both holder
                    // visibilities and the switcher item placement. The two branches mirror each
                    // other and must be changed together.
                    if (MainActivity.actionBar.i()) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putBoolean("stashShowActionBar", false);
                        // commit() writes synchronously, so the new value is saved before the view
                        // changes that follow.
                        editor.commit();
                        drawerTitle.setAllCaps(false);
                        toggleBtn.setImageResource(R.drawable.ic_toggle_off);
                        MainActivity.navigationView.d().findViewById(R.id.drawerIconHolder).setVisibility(View.VISIBLE);
                        MainActivity.navigationView.d().findViewById(R.id.actionBarHolder).setVisibility(View.VISIBLE);
                        MainActivity.actionBar.g();
                        // Here the switcher item is never shown as an action; the other branch
                        // sets it to always show.
                        HomeFragment.activeMenu.findItem(R.id.action_switcher).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    } else {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putBoolean("stashShowActionBar", true);
                        editor.commit();
                        drawerTitle.setAllCaps(true);
                        toggleBtn.setImageResource(R.drawable.ic_toggle_on);
                        MainActivity.navigationView.d().findViewById(R.id.drawerIconHolder).setVisibility(View.GONE);
                        MainActivity.navigationView.d().findViewById(R.id.actionBarHolder).setVisibility(View.GONE);
                        MainActivity.actionBar.z();
                        HomeFragment.activeMenu.findItem(R.id.action_switcher).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                    // This is the same vibration call as the locked case, so a toggle and a
                    // refused click feel alike.
                    AppUtils.vibrate2(activity, -1);
                    MainActivity.drawerLayout.b();
                }
                break;
            }
            // Any action other than 0 or 1 ends up here.
            default: ((EditText) this.target).requestFocus(); break;
        }
    }
}
