/*
 * One click handler for three controls. Action 0 appends a digit like the other keypad listeners.
 * Action 1, unless the home screen is locked, vibrates, closes the drawer and calls n on the
 * action bar, falling back to z. The default branch reads HomeFragment's static fabButton,
 * fabShakeTime, createTime and stopCount and either shakes a visible button or restarts the app.
 */
package app.dialogs;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import app.home.HomeFragment;
import com.misarex.stashx.MainActivity;

/**
 * Action 0 appends a digit, action 1 closes the drawer menu, and any other value shakes the FAB or
 * restarts the app.
 */
public final class KeypadNineMenuOrFabListener implements View.OnClickListener {

    public final int action;
    public final Object target;


    public KeypadNineMenuOrFabListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                TextView textView = (TextView) this.target;
                // Appends the digit 9 to the field's text.
                textView.setText(textView.getText() + "9");
                break;
            case 1:
                MainActivity stashActivity = (MainActivity) this.target;
                // While locked, the tap only vibrates and the drawer stays as it is.
                if (HomeFragment.isLocked) {
                    AppUtils.vibrate2(stashActivity, -1);
                } else {
                    AppUtils.vibrate2(stashActivity, -1);
                    MainActivity.drawerLayout.b(); //Close menu
                    try {
                        // If this call throws any exception, the call in the catch block runs
                        // instead.
                        MainActivity.actionBar.n();
                    } catch (Exception ex) {
                        MainActivity.actionBar.z();
                    }
                }
                break;
            default:
                HomeFragment fragment = (HomeFragment) this.target;
                // Only static HomeFragment state is read; fragment itself is used solely for the
                // vibrate and restart calls.
                if (HomeFragment.fabButton.getVisibility() == View.VISIBLE) {
                    //It's visible. Shake it to bring the user attention, at most once every second.
                    // Shaking is throttled to once per 1000 ms. fabShakeTime is set only after a
                    // shake starts, so taps within that second do nothing.
                    if (HomeFragment.fabShakeTime < System.currentTimeMillis() - 1000) {
                        //Vibrate
                        AppUtils.vibrate2(fragment.V(), -2);
                        //Animate
                        ObjectAnimator animation = ObjectAnimator.ofFloat(HomeFragment.fabButton, "translationX", -10, 20, -30, 40, -50, 60, -60, 50, -50, 40, -30, 20, -10);
                        animation.setDuration(1000);
                        animation.start();
                        HomeFragment.fabShakeTime = System.currentTimeMillis();
                    }
                } else if (System.currentTimeMillis() - HomeFragment.createTime > 5000 && HomeFragment.stopCount > 0) {
                    //More than five seconds since startup and a positive stop count: restart to show the FAB again.
                    //Vibrate
                    AppUtils.vibrate2(fragment.V(), -2);
                    // Passing false, false keeps the last page and does not let the next lock
                    // check pass.
                    AppUtils.restartApp(fragment.V(), false, false);
                }
        }
    }
}
