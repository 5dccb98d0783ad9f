/*
 * Deletes the last character of a PIN or number field on each click, and gives a key-press haptic
 * when the field ends up empty.
 */
package app.dialogs;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

public final class PincodeBackspaceListener implements View.OnClickListener {

    public final TextView textView;

    public PincodeBackspaceListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        TextView textField = textView;
        String text = textField.getText().toString();

        // Removes the last character. An empty field stays empty.
        textField.setText(text.length() >= 1 ? text.substring(0, text.length() - 1) : "");

        // Also true when the field was already empty, so every tap on an empty field gives the
        // haptic again.
        if (textField.getText().toString().length() == 0) {
            // haptic feedback once the field is empty
            textField.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
        }

    }

}
