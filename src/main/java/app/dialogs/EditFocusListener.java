/*
 * Moves input focus to the given edit field whenever the view it is attached to is clicked.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

public final class EditFocusListener implements View.OnClickListener {

    public final EditText editText;

    public EditFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.requestFocus();
    }
}
