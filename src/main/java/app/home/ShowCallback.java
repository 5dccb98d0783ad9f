package app.home;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.BrowserActionListener;
import app.dialogs.MultiActionClickListener;

/**
 * Wires the reset dialog once shown: the positive button resets the browser and reloads the start
 * page, the negative one cancels.
 */
public final class ShowCallback implements DialogInterface.OnShowListener {
    public final HomeFragment host;
    public final AlertDialog dialog;

    public ShowCallback(HomeFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        // -1 is the positive button and -2 the negative one.
        dialog.getButton(-1).setOnClickListener(new BrowserActionListener(this.host, dialog, 1));
        dialog.getButton(-2).setOnClickListener(new MultiActionClickListener(2, dialog));
    }
}
