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

    /**
     * getButton returns null until the dialog is shown, so the buttons are wired here. Own click
     * listeners also replace the default close-on-click.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        HomeFragment homeFragment = this.host;
        AlertDialog dialog = this.dialog;
        // -1 is the positive button and -2 the negative one.
        dialog.getButton(-1).setOnClickListener(new ExitConfirmListener(homeFragment, dialog, 2));
        dialog.getButton(-2).setOnClickListener(new FocusOrCancelListener(dialog, 2));
    }
}
