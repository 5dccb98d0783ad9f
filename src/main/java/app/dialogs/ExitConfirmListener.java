/*
 * Serves three click actions chosen by the action code, with target and host cast to different
 * types in each. Code 0 negates the value in a calculator display. Code 1 cancels a dialog and
 * closes the app. Any other code stops and clears a HomeFragment WebView before dismissing an
 * alert. Passing objects that do not match the code fails with a ClassCastException at click time.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import app.home.HomeFragment;
import com.misarex.stashx.MainActivity;

public final class ExitConfirmListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final KeyEvent.Callback host;

    public ExitConfirmListener(Object target, KeyEvent.Callback host, int action) {
        this.action = action;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Dialog dialog = (Dialog) this.target;
                TextView valueField = (TextView) this.host;
                AppUtils.vibrate2(dialog.getContext(), -1);
                LockScreenHelper.calcNewEntry = false;
                //Change the sign of the displayed value.
                double place = Double.parseDouble(valueField.getText().toString());
                // Parsing throws NumberFormatException on empty or non-numeric text; 2.5 becomes
                // -2.5 and reaches formatDisplay as "-2.5", and 0 becomes -0.0.
                place = -1 * place;
                // Y holds the shown value; X, the number above it, stays the other operand.
                LockScreenHelper.calcRegisterY = place;
                LockScreenHelper.formatDisplay(valueField, Double.toString(place));
                break;
            case 1:
                DialogInterface dialogInterface = (DialogInterface) this.target;
                Activity activity = (Activity) this.host;
                dialogInterface.cancel();
                MainActivity.closeApp(activity, false);
                break;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                b_2 alertDialog = (b_2) this.host;
                // Loading is stopped before clearCache(true), which also removes the WebView's
                // disk cache files; the alert is dismissed last.
                homeFragment.webView.stopLoading();
                homeFragment.webView.clearCache(true);
                alertDialog.dismiss();
                break;
        }
    }

}
