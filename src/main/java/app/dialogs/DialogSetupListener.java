package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.home.FlagStore;

import com.misarex.stashx.R;

/**
 * Sets up the unlock screen, or its locked out state, once the dialog is shown.
 * */
public final class DialogSetupListener implements DialogInterface.OnShowListener {
    // set up the pin entry dialog when shown but not sooner (for the attempts counter to have an alert to do UI updates to)

    public final Activity activity;
    public final AlertDialog dialog;
    public final View rootView;
    public final TextView detailsView;
    public final TableLayout tableView;
    public final int index;

    public DialogSetupListener(AlertDialog dialog, Activity activity, View rootView, TextView detailsView, TableLayout tableView, int index) {
        this.dialog = dialog;
        this.activity = activity;
        this.rootView = rootView;
        this.detailsView = detailsView;
        this.tableView = tableView;
        this.index = index;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Static state reset on every show: no digits entered yet, and this dialog becomes the one
        // the attempts counter updates.
        LockScreenHelper.pincodeShowing = true;
        LockScreenHelper.currentAlert = dialog;
        LockScreenHelper.enteredCodes = "";

        FlagStore.dialogShownFlag().i("true");

        long lastReset = PreferenceManager.getDefaultSharedPreferences(activity).getLong("stashAttemptsCounterReset",0);
        // 300000 ms is 5 minutes. The default 0 means a missing timestamp always resets the
        // counter.
        if (lastReset < (System.currentTimeMillis() - 300000L)) {
            // reset attempt counter when the last reset is more than 5 minutes ago
            StashPreferences.setAttemptsCounter(activity, 0);
        }

        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        Button attemptsCounter = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Hidden until the locked out state shows it. The orange text matches the countdown
        // message.
        attemptsCounter.setVisibility(View.GONE);
        attemptsCounter.setTextColor(activity.getResources().getColor(R.color.orange_500, activity.getTheme()));

        if (LockScreenHelper.isLockedOut(activity)) {
            // go straight to the locked out state
            LockScreenHelper.showLockedOutState(activity, rootView, attemptsCounter, true);
        } else {
            // show the pin entry views
            detailsView.setVisibility(View.VISIBLE);
            tableView.setVisibility(View.VISIBLE);
        }

        // Attached here because getButton returns the buttons only after the dialog is shown.
        posButton.setOnClickListener(new DialogCloseClickListener(index, activity, dialog));
        attemptsCounter.setOnClickListener(new PercentLockoutOrReviewListener(activity,rootView,attemptsCounter,1));

    }

}
