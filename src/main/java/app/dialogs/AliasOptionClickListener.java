/*
 * Click handler for the alias check box that swaps the explanation text's colour on each click and
 * then gives the tap vibration.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.misarex.stashx.R;

/**
 * Recolours the alias explanation by the box: transp_black3 while checked, as showSecuritySettings
 * sets it, else the colour it had when this listener was made (before that first recolouring).
 */
public final class AliasOptionClickListener implements View.OnClickListener {

    public final androidx.appcompat.widget.g_2 checkBox;
    public final Activity activity;
    public final TextView textView;
    public final int defaultColor;

    public AliasOptionClickListener(androidx.appcompat.widget.g_2 checkBox, Activity activity, TextView textView) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.textView = textView;
        // Read in the constructor, so the listener must be built before the text is first
        // recoloured; otherwise the checked colour would be remembered as the default.
        this.defaultColor = textView.getCurrentTextColor();
    }

    @Override
    public void onClick(View v) {
        textView.setTextColor(checkBox.isChecked() ? activity.getResources().getColor(R.color.transp_black3, activity.getTheme()) : defaultColor);
        AppUtils.vibrate2(activity, -1);
    }
}
