/*
 * Handles two clicks, chosen by the action code. Action 0 fills two edit fields with a preset name
 * and address. Any other action resets the home fragment's web view and closes the dialog held as
 * the second target.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.home.HomeFragment;

public final class BrowserActionListener implements View.OnClickListener {

    /**
     * An EditText for action 0 and a HomeFragment otherwise; secondTarget is likewise an EditText
     * or an AlertDialog.
     */
    public final Object target;
    public final KeyEvent.Callback secondTarget;

    public final int action;

    public BrowserActionListener(Object target, KeyEvent.Callback secondTarget, int action) {
        this.action = action;
        this.target = target;
        this.secondTarget = secondTarget;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((EditText) this.target).setText("VideosHub");
                ((EditText) this.secondTarget).setText("https://videoshub.com");
                break;
            }
            // Resets the browser, then reloads the start page. clearHistoryPending is set before loadUrl
            // so the client sees it when callbacks for the new page arrive.
            default: {
                HomeFragment fragment = (HomeFragment) this.target;
                Dialog dialog = (AlertDialog) this.secondTarget;
                fragment.webView.stopLoading();
                // Passing null means no callback is told when the removal completes.
                CookieManager.getInstance().removeAllCookies(null);
                fragment.webView.clearFormData();
                // true also deletes cached files on disk, not only the in-memory cache.
                fragment.webView.clearCache(true);
                fragment.browserClient.clearHistoryPending = true;
                fragment.webView.loadUrl(HomeFragment.appStartUrl);
                // The dialog closes only after the reload has been started.
                dialog.dismiss();
                break;
            }
        }
    }
}
