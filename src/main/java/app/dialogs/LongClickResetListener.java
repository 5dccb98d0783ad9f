/*
 * On a long press, vibrates with code -3 and clears LockScreenHelper.calcNewEntry; returning true
 * consumes the press, so no ordinary click is delivered afterwards.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

public final class LongClickResetListener implements View.OnLongClickListener {

    public final Dialog dialog;

    public LongClickResetListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        AppUtils.vibrate2(dialog.getContext(), -3);
        LockScreenHelper.calcNewEntry = false;
        return true;
    }
}
