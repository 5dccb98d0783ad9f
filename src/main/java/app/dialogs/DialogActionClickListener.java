/*
 * On click, moves the onboarding flow to its pincode page. It passes along the activity, inflater,
 * content view, builder and dialog captured at construction, and holds no other state, so one
 * instance can be clicked any number of times with the same result.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogActionClickListener implements View.OnClickListener {

    public final Activity context;
    public final AlertDialog.Builder builder;
    public final LayoutInflater layoutInflater;
    public final View contentView;
    public final AlertDialog dialog;

    public DialogActionClickListener(
            Activity context,
            LayoutInflater layoutInflater,
            View contentView,
            AlertDialog.Builder
                    builder, AlertDialog dialog) {

        this.context = context;
        this.builder = builder;
        this.layoutInflater = layoutInflater;
        this.contentView = contentView;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        OnboardingPages.showPincodePage(
                context,
                layoutInflater,
                contentView,
                builder,
                dialog);
    }
}
