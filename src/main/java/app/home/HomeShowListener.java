/*
 * Attaches click listeners to the make-home dialog's two buttons from onShow, after the dialog
 * exists, and hands the slot index, dialog, fragment and URL on to the save listener unchanged.
 * Setting a button's own listener replaces the dialog's default click handling, so closing is left
 * to HomeUrlSaveListener and CancelClickListener.
 */
package app.home;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.CancelClickListener;

/**
 * Wires the make-home dialog once shown: the positive button saves the page as the app's home URL,
 * the negative one cancels.
 */
public final class HomeShowListener implements DialogInterface.OnShowListener {
    public final int siteIndex;
    public final AlertDialog dialog;
    public final HomeFragment host;
    public final String homeUrl;

    public HomeShowListener(int siteIndex, AlertDialog dialog, HomeFragment host, String homeUrl) {
        this.siteIndex = siteIndex;
        this.dialog = dialog;
        this.host = host;
        this.homeUrl = homeUrl;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton can only return the buttons once the dialog has been created and shown, which
        // is why this wiring waits for onShow.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new HomeUrlSaveListener(this.siteIndex, this.dialog, this.host, this.homeUrl));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelClickListener(this.dialog, 2));
    }
}
