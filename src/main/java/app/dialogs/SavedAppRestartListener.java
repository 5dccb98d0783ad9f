/*
 * Dialog button listener that ignores which button was pressed and passes the activity with its
 * most recently used stash to MainActivity.setActiveStash.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.misarex.stashx.MainActivity;

/**
 * Same behavior as DeletedAppRestartListener: re-activates the most recently used stash whichever
 * button was pressed.
 */
public final class SavedAppRestartListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public SavedAppRestartListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        // The stash is read from preferences at click time, not at construction.
        MainActivity.setActiveStash(activity, StashPreferences.getMru(activity), true);
    }
}
