/*
 * Click handler shared by the calculator dialog, the unlock screen and the review prompt. Each
 * mode reads its own runtime types from context and the two views, so the constructor must be
 * given the pairing its mode expects. Mode 0 reads and writes the static calculator registers on
 * LockScreenHelper, mode 1 reads the last authentication attempt from StashPreferences, and the
 * last mode writes a preference and ends the app.
 */
package app.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;

import java.time.Duration;
import java.time.Instant;
import java.util.Locale;

/**
 * Click handler with three modes: percentage on the calculator (mode 0), remaining lockout time on the
 * unlock screen's attempts button (mode 1), and the review prompt (any other mode).
 * */
public final class PercentLockoutOrReviewListener implements View.OnClickListener {

    /**
     * Its runtime type depends on mode: a Dialog for 0, an Activity for 1, a
     * SharedPreferences.Editor for any other value.
     */
    public final Object context;
    /**
     * Mode 0 expects two TextViews, mode 1 a root View and a Button, and any other mode an
     * Activity and an AlertDialog. A mismatch throws ClassCastException in onClick.
     */
    public final KeyEvent.Callback firstView, secondView;
    /**
     * Fixed at construction; every value other than 0 and 1 takes the review branch.
     */
    public final int mode;

    public PercentLockoutOrReviewListener(Object context, KeyEvent.Callback firstView, KeyEvent.Callback secondView, int mode) {
        // mode 0 = convert calculator, mode 1 = unlock screen, any other = reviews nag
        this.mode = mode;
        this.context = context;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // y becomes the entered percentage of x

                Dialog dialog = (Dialog) context;
                TextView convertX = (TextView) firstView, convertY = (TextView) secondView;

                AppUtils.vibrate2(dialog.getContext(), -1);
                // Cleared even when x is empty, so the next digit starts a fresh entry either way.
                LockScreenHelper.calcNewEntry = false;

                // Nothing is computed while the x display is empty. The percentage is parsed from
                // the y display, so non-numeric text there throws NumberFormatException.
                if (convertX.getText().toString().length() != 0) {
                    // The base comes from the stored x register, not from the x display text.
                    double totalX = LockScreenHelper.calcRegisterX, percentage = Double.parseDouble(convertY.getText().toString());

                    // Example: with 200 in the x register and 15 entered, y = 15 * 200 / 100 = 30.
                    LockScreenHelper.calcRegisterY = percentage * totalX / 100.0;

                    // x is formatted with empty text, and y with the new register value.
                    LockScreenHelper.formatDisplay(convertX, "");
                    LockScreenHelper.formatDisplay(convertY, Double.toString(LockScreenHelper.calcRegisterY));
                }

                break;
            }
            case 1: {
                // unlock screen attempts counter
                // show the time left until the 15 minute lockout ends
                Activity activity = (Activity) context;
                View rootView = (View) firstView;
                Button attemptsCounter = (Button) secondView;

                Instant now = Instant.now();
                // The lockout runs 900000 ms (15 minutes) from the last authentication attempt.
                // Once that end has passed, the duration is negative.
                Duration timeLeft = Duration.between(now, Instant.ofEpochMilli(StashPreferences.getLastAuthenticationAttempt(activity) + 900000L));

                // toMinutes truncates in the same way as the seconds value below, so the two agree
                // on the whole-minute part.
                int minutes = (int) timeLeft.toMinutes();
                // Whole seconds, truncated: 125.9 s left gives 125. Less than one second left
                // gives 0, which is treated as expired.
                int displaySeconds = (int) (timeLeft.toMillis() / 1000);

                if (displaySeconds > 0) {
                    // update the numbers and message
                    int seconds = displaySeconds - (60 * minutes);
                    // Example: 125 s gives minutes 2 and seconds 125 - 120 = 5. The replacements
                    // drop a zero-minutes or zero-seconds part and the space it leaves.
                    String messageText = String.format(Locale.US, activity.getString(R.string.message_lockout3r), minutes, minutes > 1 ? "s" : "", seconds, seconds > 1 ? "s" : "")
                            .replace("\n0 " + activity.getString(R.string.minute), "\n").replace(" 0 " + activity.getString(R.string.second), " ").replace("\n ","\n");

                    // The format gets four arguments: minutes, an "s" when minutes exceed 1, the
                    // seconds left within the current minute, and an "s" when those exceed 1. With
                    // exactly 60 s left, minutes is 1 and seconds 0, so the second replace drops
                    // the seconds part.
                    SpannableString messageFormatted = new SpannableString(messageText);

                    messageFormatted.setSpan(new StyleSpan(Typeface.BOLD), 0, messageFormatted.length(),0);
                    // Bold covers the whole message, and orange starts after the first ':'. With
                    // no ':', indexOf gives -1, so orange covers everything.
                    messageFormatted.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_500, activity.getTheme())), messageText.indexOf(":") + 1, messageFormatted.length(),0);

                    // The message view is looked up under rootView on every tap rather than kept.
                    TextView messageBody = rootView.findViewById(R.id.remaining_time_message);
                    // A clock-tick haptic marks each refresh of the countdown.
                    messageBody.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    messageBody.setText(messageFormatted);

                    // The fade-in runs only on the first reveal, so later taps update the text
                    // without animating again.
                    if (messageBody.getVisibility() == View.GONE) {
                        ObjectAnimator messageAppear = ObjectAnimator.ofFloat(messageBody, "alpha", 0f,1f);
                        messageAppear.setDuration(500);
                        messageAppear.start();

                        // Set visible right after start, so the fade from alpha 0 is what first
                        // appears.
                        messageBody.setVisibility(View.VISIBLE);
                    }

                } else {
                    // lockout has expired, re-display the pincode blocks...
                    LockScreenHelper.showLockedOutState(activity, rootView, attemptsCounter, false);

                }

                break;
            }
            default: {
                // dismiss reviews nag
                SharedPreferences.Editor stashPrefs = (SharedPreferences.Editor) context;
                Activity activity = (Activity) firstView;
                AlertDialog alert = (AlertDialog) secondView;

                // commit writes synchronously, so the value is stored before the app exits below.
                stashPrefs.putLong("stashReviewPrompt", 2);
                stashPrefs.commit();

                // then we're diverting user to google play to leave a review...
                try {
                    // The market scheme needs an app that handles it. When none does,
                    // startActivity throws, and the catch below still lets the dialog close and
                    // the app exit.
                    String userReviewJump = "market://details?id=" + activity.getPackageName();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(userReviewJump)));
                } catch (Exception ignored) {
                    // execution flow continues regardless
                }

                // Cancelling rather than dismissing lets the alert's cancel listener run before
                // the app exits.
                alert.cancel();
                // Exit follows whether or not the store could be opened.
                AppUtils.exitApp(activity);

                break;
            }

        }

    }

}
