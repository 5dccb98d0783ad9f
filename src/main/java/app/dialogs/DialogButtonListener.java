/*
 * Dialog button handler whose mode picks the action: mode 0 treats target as an Activity and exits
 * the app, any other mode treats it as a HomeFragment.BrowserClient and steps its WebView back.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import app.home.HomeFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
	
	public final int mode;
	public final Object target;
	
	public DialogButtonListener(final int mode, final Object target) {
		
		this.mode = mode;
		this.target = target;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		
		switch (mode) {
			case 0: 
				AppUtils.exitApp((Activity) target);
				break;
			default: 
				// A target of the wrong type for the mode throws ClassCastException.
				final HomeFragment.BrowserClient browserClient = (HomeFragment.BrowserClient) target;
				// The page-load count is decremented even when there is no history to go back to.
				browserClient.pageLoadCount--;
				if (browserClient.homeFragment.webView.canGoBack()) {
					browserClient.homeFragment.webView.goBack();
				}
				break;
				
		}
		
	}
	
}
