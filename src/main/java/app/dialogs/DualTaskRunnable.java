/*
 * Delayed task for the PIN keypad that undoes a wrong entry once the delay has passed. The mode
 * argument is accepted but not stored, so it has no effect.
 */
package app.dialogs;

import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Runs a second after a wrong PIN below the fifth: the input is cleared and the number keys, which
 * the wrong PIN disabled, are enabled again. Only mode 0 is used.
 */
public final class DualTaskRunnable implements Runnable {

    public final TextView textView;
    public final TableLayout tableView;

    public DualTaskRunnable(int mode, TextView textView, TableLayout tableView) {
        this.textView = textView;
        this.tableView = tableView;
    }

    @Override
    public void run() {
        textView.setText("");
        LockScreenHelper.setNumberKeysEnabled(tableView, true);
    }
}
