/*
 * Once the AlertDialog is shown, replaces the click handlers of its positive and negative buttons,
 * because getButton only returns the buttons after the dialog is showing.
 */
package app.home;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.ExitConfirmListener;
import app.dialogs.FocusOrCancelListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final HomeFragment host;
    public final AlertDialog dialog;

    public DialogShowListener(HomeFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // A listener set on the button itself replaces the dialog's own click handling, so the
        // dialog closes only if ExitConfirmListener or FocusOrCancelListener closes it; both get
        // mode 2.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ExitConfirmListener(this.host, this.dialog, 2));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new FocusOrCancelListener(this.dialog, 2));
    }
}
