/*
 * Appends the digit 0 to the stored TextView's text on each click, whichever view was actually
 * clicked.
 */
package app.dialogs;

import android.view.View;
import android.widget.TextView;

public final class DigitZeroClickListener implements View.OnClickListener {

    public final TextView view;

    public DigitZeroClickListener(TextView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.setText(this.view.getText() + "0");
    }
}
