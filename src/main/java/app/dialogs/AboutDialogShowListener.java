/*
 * Configures the about dialog once it is showing. It spins the icon one full turn and makes the
 * positive button dismiss the dialog. It also hides the neutral button and attaches a listener
 * that cycles the three statistics views. The layout and icon heights, every text view and the
 * hidden neutral button are then handed to HostedAppsRefresher, which is posted to run 999 ms
 * later.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

public final class AboutDialogShowListener implements DialogInterface.OnShowListener {
    public final LinearLayout layout;
    public final AlertDialog dialog;
    public final View icon;

    public final Activity activity;
    public final TextView titleView, subtitleView, sizeView, startsView, dateView;

    public AboutDialogShowListener(LinearLayout layout, View icon, AlertDialog dialog,
                                   MainActivity mainActivity, TextView titleView, TextView subtitleView,
                                   TextView sizeView, TextView startsView, TextView dateView) {

        this.layout = layout;
        this.icon = icon;
        this.dialog = dialog;
        this.activity = mainActivity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.sizeView = sizeView;
        this.startsView = startsView;
        this.dateView = dateView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Both heights are read at show time and passed on as captured values, so the delayed task
        // does not measure the views again.
        final int layoutHeight = layout.getHeight();
        final int iconHeight = icon.getHeight();

        // Pivoting at 0.5 of the view's own width and height spins it about its centre. 0 to 360
        // degrees over 600 ms with a linear interpolator gives one full turn at constant speed.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(600); // in ms
        // The animation runs on the aboutIcon child found inside icon, while iconHeight was
        // measured on icon itself.
        icon.findViewById(R.id.aboutIcon).startAnimation(rotate);

        // Action 0 makes KeypadThreeClickListener cast its target to AlertDialog and dismiss it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new KeypadThreeClickListener(dialog, 0));

        final Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextColor(activity.getResources().getColor(R.color.orange_500, activity.getTheme()));
        // INVISIBLE rather than GONE keeps the button's space in the button row.
        neutralButton.setVisibility(View.INVISIBLE);
        neutralButton.setOnClickListener(new StatsToggleClickListener(neutralButton, activity, titleView, subtitleView, sizeView));

        // The no-argument Handler binds to the looper of the thread running onShow, so the
        // refresher runs on that thread after 999 ms.
        new Handler().postDelayed(new HostedAppsRefresher(activity, startsView, dateView, sizeView, titleView,
                subtitleView, iconHeight, layoutHeight, neutralButton), 999);
    }
}
