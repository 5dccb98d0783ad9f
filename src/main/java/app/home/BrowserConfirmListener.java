/*
 * Click listener that reaches the HomeFragment through the held BrowserClient and calls
 * AppUtils.restartApp with true and false.
 */
package app.home;

import android.view.View;

import app.dialogs.AppUtils;

/**
 * The restart button of the renderer-gone dialog: restarts the app at the slot's start page, as
 * the page that stopped the renderer should not open again. The mode is unused.
 */
public final class BrowserConfirmListener implements View.OnClickListener {

    public final HomeFragment.BrowserClient browserClient;

    public BrowserConfirmListener(int mode, HomeFragment.BrowserClient browserClient) {
        this.browserClient = browserClient;
    }

    @Override
    public void onClick(View view) {
        // The fragment is looked up at click time through the client's homeFragment field.
        AppUtils.restartApp(browserClient.homeFragment.V(), true, false);
    }
}
