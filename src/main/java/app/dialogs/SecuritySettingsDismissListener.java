/*
 * Stateless dismiss listener that runs whether the dialog closes by button, back press or cancel,
 * since cancelling also dismisses.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class SecuritySettingsDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal clears the settings dialog reference held by LockScreenHelper.
        LockScreenHelper.settingsDialog = null;
    }
}
