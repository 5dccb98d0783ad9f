/*
 * Acts on its target by action code. Action 0 dismisses it as an AlertDialog, 1 appends the digit
 * 3 to it as a TextView, and any other action requests focus on it as an EditText. The target is
 * typed only as KeyEvent.Callback, so each cast is checked at click time and the caller must pass
 * an object matching the action.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class KeypadThreeClickListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public KeypadThreeClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((AlertDialog) target).dismiss();
                break;
            case 1:
                ((TextView) target).setText(
                        ((TextView) target).getText() + "3"
                );
                break;
            default:
                ((EditText) target).requestFocus();
                break;
        }
    }
}
