/*
 * A cancel listener that does nothing when the dialog is cancelled.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
