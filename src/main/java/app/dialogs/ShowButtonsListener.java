/*
 * Configures a dialog's buttons when it appears, with mode choosing how target is cast. Mode 0
 * treats target as an Activity, vibrates, and wires the negative button to CancelClickListener and
 * the positive one to ActivityActionListener. Any other mode treats target as a
 * HomeFragment.BrowserClient, hides the home fragment's floating button, exit and restart buttons
 * and WebView, and turns the positive button red with BrowserConfirmListener as its handler.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;

import app.home.BrowserConfirmListener;
import app.home.HomeFragment;

public final class ShowButtonsListener implements DialogInterface.OnShowListener {
	
	public final int mode;
	public final Object target;
	public final AlertDialog dialog;
	
	public ShowButtonsListener(
		final Object target,
		final AlertDialog dialog,
		final int mode) {
		
		this.mode = mode;
		this.target = target;
		this.dialog = dialog;
	}
	
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		
		switch (mode) {
			case 0: {
				
				final Activity activity = (Activity) target;
				final AlertDialog alertDialog = dialog;
				AppUtils.vibrate2(activity, -1);
				
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
					new CancelClickListener(alertDialog, 1));
				
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
					new ActivityActionListener(0, activity));
				
				break;
			}
			default: {
				final HomeFragment.BrowserClient browserClient = (HomeFragment.BrowserClient) target;
				final AlertDialog alertDialog = dialog;
				final HomeFragment h = browserClient.homeFragment;
				// Each hide is wrapped on its own, so a missing or detached view skips only its
				// own step.
				try {
					if (HomeFragment.fabButton.getVisibility() == View.VISIBLE) {
						HomeFragment.fabButton.setVisibility(View.INVISIBLE);
					}
				} catch (final Exception ignored) {}
				try {
					if (h.exitButton.getVisibility() == View.VISIBLE) {
						h.exitButton.setVisibility(View.INVISIBLE);
					}
				} catch (final Exception ignored) {}
				try {
					if (h.restartButton.getVisibility() == View.VISIBLE) {
						h.restartButton.setVisibility(View.INVISIBLE);
					}
				} catch (final Exception ignored) {}
				try {
					if (h.webView.getVisibility() == View.VISIBLE) {
						h.webView.setVisibility(View.INVISIBLE);
					}
				} catch (final Exception ignored) {}
				// The secure-window flag is cleared only when the WebView is INVISIBLE; a WebView
				// left GONE keeps the flag set.
				try {
					if (h.webView.getVisibility() == View.INVISIBLE) {
						h.V().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
					}
				} catch (final Exception ignored) {}
				// Unlike mode 0, the negative button keeps its default handler here.
				final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				button.setTextColor(h.p().getColor(R.color.red_500, h.V().getTheme()));
				button.setOnClickListener(new BrowserConfirmListener(0, browserClient));
				break;
			}
		}
		
	}
	
}
