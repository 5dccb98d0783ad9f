/*
 * Acts on a target by action code. Action 0 appends the digit 1 to its text. Any other action
 * casts the target to EditText and requests focus, so those actions need an EditText target.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class KeypadOneClickListener implements View.OnClickListener {
    public final int action;
    public final TextView target;

    public KeypadOneClickListener(TextView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                target.setText(
                        target.getText() + "1"
                );
                break;
            default:
                ((EditText) target).requestFocus();
                break;
        }
    }
}
