package app.dialogs;

import android.app.Activity;
import android.view.View;

import com.misarex.stashx.MainActivity;

/**
 * On click, passes stashId to MainActivity.setActiveStash with the flag set to true.
 */
public final class MainLaunchListener implements View.OnClickListener {

    public final Activity activity;
    public final int stashId;

    public MainLaunchListener(Activity activity, int stashId) {
        this.stashId = stashId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        //Set the active stash.
        MainActivity.setActiveStash(activity, stashId, true);
    }

}
