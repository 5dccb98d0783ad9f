/*
 * On click, calls AppUtils.exitApp. Action 0 passes the target itself as an Activity; any other
 * action treats the target as a HomeFragment and passes the result of its V().
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import app.home.HomeFragment;

public final class ActivityActionListener implements View.OnClickListener {

    /**
     * Its runtime type must match the action, or the cast in onClick throws.
     */
    public final Object target;

    public final int action;

    public ActivityActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: AppUtils.exitApp((Activity) this.target); break;
            default: {
                HomeFragment fragment = ((HomeFragment) this.target);
                AppUtils.exitApp(fragment.V());
                break;
            }
        }
    }
}
