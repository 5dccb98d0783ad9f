/*
 * One click listener reused for four unrelated controls: the calculator's 2 key, a field-focus
 * action, a dialog cancel button and a password visibility toggle. Nothing is kept between clicks,
 * and each branch reads and writes only the target it was built with.
 */
package app.dialogs;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The action decides what the target must be. 0 appends "2" to a TextView, 1 focuses an EditText,
 * 2 cancels an AlertDialog, and any other value toggles masking on the delegate's editText.
 */
public final class KeypadTwoFocusCancelOrMaskListener implements View.OnClickListener {
    public final int action;
    /**
     * Declared as Object since its type follows action; a mismatch throws ClassCastException on
     * click.
     */
    public final Object target;

    public KeypadTwoFocusCancelOrMaskListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((TextView) target).setText(
                        ((TextView) target).getText() + "2"
                );
                break;
            // requestFocus returns false when the field cannot take focus, and that result is
            // ignored.
            case 1:
                ((EditText) target).requestFocus();
                break;
            case 2:
                Dialog dialog = (AlertDialog) target;
                // cancel() rather than dismiss(), so the dialog's OnCancelListener runs as well as
                // its dismiss listener.
                dialog.cancel();
                break;
            default:
                // Every action other than 0, 1 or 2 lands here and needs a PasswordToggleDelegate
                // target.
                EditText inputField = ((h5.PasswordToggleDelegate) target).editText;

                // Without an editText the toggle does nothing, not even the refreshState call.
                if (inputField != null) {
                    // The caret position is saved before the transformation swap and restored
                    // after it. A value of -1 means there is no selection, and restoring is then
                    // skipped.
                    int selection = ((h5.PasswordToggleDelegate) target).editText.getSelectionEnd();

                    // A masked field becomes plain text, and in every other case, including a
                    // different transformation, the password mask is applied.
                    if (((h5.PasswordToggleDelegate) target).editText != null &&
                            ((h5.PasswordToggleDelegate) target).editText.getTransformationMethod() instanceof PasswordTransformationMethod) {

                        ((h5.PasswordToggleDelegate) target).editText.setTransformationMethod(null);
                    } else
                        ((h5.PasswordToggleDelegate) target).editText.setTransformationMethod(
                                PasswordTransformationMethod.getInstance()
                        );

                    if (selection >= 0)
                        ((h5.PasswordToggleDelegate) target).editText.setSelection(selection);

                    ((h5.PasswordToggleDelegate) target).refreshState();
                }
        }
    }
}
