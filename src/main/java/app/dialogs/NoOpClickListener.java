/*
 * Click listener with an empty body; setting it consumes clicks without any action.
 */
package app.dialogs;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	
	@Override
	public final void onClick(final View view) {}
	
}
