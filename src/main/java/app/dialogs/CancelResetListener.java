/*
 * Clears the shared LockScreenHelper.settingsDialog reference whenever the dialog it is attached
 * to is cancelled.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelResetListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        LockScreenHelper.settingsDialog = null;
    }
}
