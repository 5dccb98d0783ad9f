/*
 * Attaches the reset dialog's button listeners from onShow, when the buttons exist. As with the
 * other show listeners here, the buttons' own listeners replace the dialog's default handling, so
 * each listener is given the dialog it may close.
 */
package app.home;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.BrowserActionListener;
import app.dialogs.KeypadTwoFocusCancelOrMaskListener;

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
        // BrowserActionListener receives the fragment, the dialog and the mode argument 1 that
        // this dialog passes.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new BrowserActionListener(this.host, this.dialog, 1));
        // The cancel listener gets only the mode argument 2 and the dialog; it has no need of the
        // fragment.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new KeypadTwoFocusCancelOrMaskListener(2, this.dialog));
    }
}
