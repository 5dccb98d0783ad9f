/*
 * Returning true from onLongClick marks every long click on the view as handled.
 */
package app.dialogs;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(int action) {
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
