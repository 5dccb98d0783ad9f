package app.dialogs;

import android.app.Activity;
import android.view.View;

import com.misarex.stashx.MainActivity;

/**
 * On click, passes the stash id in mode to MainActivity.setActiveStash with the flag set to true.
 */
public final class MainLaunchListener implements View.OnClickListener {

    public final Activity activity;
    public final int mode;

    public MainLaunchListener(Activity act, int idStash) {
        mode = idStash;
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        //Set the active stash.
        MainActivity.setActiveStash(activity, mode, true);
    }

}
