/*
 * Empties a text view on long press and gives long-press haptic feedback.
 */
package app.dialogs;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

public final class ClearTextLongClickListener implements View.OnLongClickListener {

    public final TextView textView;

    public ClearTextLongClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {

        TextView textField = textView;

        textField.setText("");

        if (textField.getText().toString().length() == 0) {
            // haptic feedback regardless of whether anything was deleted or not
            textField.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }

        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
