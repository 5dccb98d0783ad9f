/*
 * One click handler for two unrelated controls, told apart by action. Action 0 opens the data
 * editor in mode -3 and refreshes the navigation view unless the home screen is locked. Any other
 * action vibrates and hands the work to DeferredRunnable after a short delay.
 */
package app.dialogs;

import android.os.Handler;
import android.view.View;

import com.misarex.stashx.MainActivity;

import app.home.DeferredRunnable;
import app.home.HomeFragment;

/**
 * action 0 expects target to be a MainActivity. Any other action expects a HomeFragment, or the
 * cast throws.
 */
public final class CopyOrRestartListener implements View.OnClickListener {
	
	public final int action;
	public final Object target;
	
	public CopyOrRestartListener(final int action, final Object target) {
		
		this.action = action;
		this.target = target;
	}
	
	@Override
	public final void onClick(final View view) {
		
		switch (action) {
			case 0: {
				final MainActivity mainActivity = (MainActivity) target;
				// While this flag is set, the click only vibrates and no copy dialog opens.
				if (HomeFragment.isLocked) {
					AppUtils.vibrate2(mainActivity, -1);
				} else {
					DataEditorDialog.showDataEditor(mainActivity, -3);
					AppUtils.vibrate2(mainActivity, -1);
					MainActivity.navigationView.refresh();
				}
				break;
			}
			default: {
				final HomeFragment homeFragment = (HomeFragment) target;
				AppUtils.vibrate2(homeFragment.V(), -1);
				// The deferred work runs 50 ms after the vibration.
				new Handler().postDelayed(
					new DeferredRunnable(0, homeFragment), 50L);
				break;
			}
		}
		
	}
	
}
