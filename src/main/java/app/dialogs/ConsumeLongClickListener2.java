/*
 * Returns true so a long press gets no further handling, such as a context menu.
 */
package app.dialogs;

import android.view.View;

/**
 * Consumes long clicks.
 */
public final class ConsumeLongClickListener2 implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
