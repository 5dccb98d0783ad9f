/*
 * Holds one EditText and requests focus on it on every click, with no other state.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

/**
 * Same as EditFocusListener; serves as the snackbar action that refocuses the PIN field.
 */
public final class OnboardingPinFocusListener implements View.OnClickListener {

    public final EditText editText;

    public OnboardingPinFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if the field cannot take focus.
        this.editText.requestFocus();
    }
}
