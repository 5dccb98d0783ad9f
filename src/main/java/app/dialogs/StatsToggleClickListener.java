/*
 * Cycles three statistics views, using the button's own label as the state. A click on the size
 * label shows sizeView, the starts label shows titleView, and the date label shows subtitleView.
 * Each step hides the other two views, fades the chosen one in over 500 ms, and sets the label for
 * the next step. The labels therefore go size, starts, date, then back to size.
 */
package app.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misarex.stashx.R;

public final class StatsToggleClickListener implements View.OnClickListener {
    public final Button button;

    public final Activity activity;
    public final TextView titleView, subtitleView, sizeView;

    public StatsToggleClickListener(Button button, Activity activity, TextView titleView, TextView subtitleView, TextView sizeView) {
        this.button = button;
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.sizeView = sizeView;
    }

    @Override
    public final void onClick(View v) {
        // Labels are compared with the localized strings. A label matching none of the three
        // leaves every view and the label unchanged.
        if (button.getText().equals(activity.getString(R.string.menu_app_size))) {
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            // Alpha runs from 0 to 1 while the view is made visible right after start(), so it
            // appears transparent first and then fades in.
            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    sizeView,
                    "alpha",
                    new float[]{0f, 1f}
            );

            animation.setDuration(500);
            animation.start();

            sizeView.setVisibility(View.VISIBLE);
            button.setText(activity.getString(R.string.menu_app_starts));
        } else if (button.getText().equals(activity.getString(R.string.menu_app_starts))) {
            sizeView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    titleView,
                    "alpha",
                    new float[]{0f, 1f}
            );

            animation.setDuration(500);
            animation.start();

            titleView.setVisibility(View.VISIBLE);
            button.setText(activity.getString(R.string.menu_app_date));
        } else if (button.getText().equals(activity.getString(R.string.menu_app_date))) {
            sizeView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    subtitleView,
                    "alpha",
                    new float[]{0f, 1f}
            );

            animation.setDuration(500);
            animation.start();

            subtitleView.setVisibility(View.VISIBLE);
            // Setting the size label closes the cycle, so the next click shows sizeView again.
            button.setText(activity.getString(R.string.menu_app_size));
        }
    }
}
