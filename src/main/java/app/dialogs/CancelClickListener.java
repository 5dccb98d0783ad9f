/*
 * Cancels a dialog or moves focus to a text field on click, with the mode given at construction
 * choosing the action. target is kept only as a KeyEvent.Callback and is cast according to mode.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {

    public final KeyEvent.Callback target;
    /**
     * Modes 0, 1 and 2 cast target to AlertDialog and any other value casts it to EditText, so a
     * mismatched pair throws ClassCastException on click.
     */
    public final int mode;

    public CancelClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // just cancel the dialog
                AlertDialog dialog = (AlertDialog) target;
                dialog.cancel();
                break;
            }

            case 1: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.cancel();
                break;

            }
            case 2: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.cancel();
                break;
            }
            default: {
                EditText inputView = (EditText) target;
                inputView.requestFocus();

            }
        }

    }
}
