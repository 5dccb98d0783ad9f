/*
 * Returning true consumes every long click, so no further long-press handling follows.
 */
package app.home;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
