package app.dialogs;

import android.view.View;
import android.widget.EditText;

/**
 * Same as EditFocusListener; serves as the snackbar action that refocuses the PIN field.
 */
public final class EditFocusListener2 implements View.OnClickListener {

    public final EditText editText;

    public EditFocusListener2(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.requestFocus();
    }
}
