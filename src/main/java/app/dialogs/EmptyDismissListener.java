/*
 * A dismiss listener that takes no action when the dialog is dismissed.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {}
}
