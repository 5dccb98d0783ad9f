/*
 * Holds only the activity. The dialog and the button index are ignored, so every button leads to
 * the same setActiveStash call.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.misarex.stashx.MainActivity;

/**
 * Re-activates the most recently used stash with true, whichever dialog button was pressed.
 */
public final class DeletedAppRestartListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public DeletedAppRestartListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        MainActivity.setActiveStash(activity, StashPreferences.getMru(activity), true);
    }
}
