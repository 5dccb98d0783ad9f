/*
 * Handles a click according to the action code. Actions 0 and 1 give focus to an EditText target;
 * any other action cancels an AlertDialog target.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class FocusOrCancelListener implements View.OnClickListener {

    /**
     * Typed as KeyEvent.Callback so that both an EditText and a Dialog fit. A wrong pairing with
     * the action throws ClassCastException on click.
     */
    public final KeyEvent.Callback target;

    public final int action;

    public FocusOrCancelListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: ((EditText) this.target).requestFocus(); break;
            case 1: ((EditText) this.target).requestFocus(); break;
            default: {
                AlertDialog dialog = (AlertDialog) this.target;
                dialog.cancel();
                break;
            }
        }
    }
}
