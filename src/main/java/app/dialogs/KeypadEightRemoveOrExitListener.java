/*
 * One click handler for three controls: the 8 key of a keypad, a drawer action that removes the
 * current stash, and a button that asks whether to leave onboarding. The remove branch loads the
 * most recently used stash's settings and builds a message with its name and a bold detail line.
 * It then stores the dialog in LockScreenHelper.settingsDialog, attaches cancel, dismiss and show
 * listeners, shows the dialog and closes the drawer. The exit branch builds a yes/no dialog whose
 * button behaviour comes from ShowButtonsListener once it is shown.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import app.home.HomeFragment;
import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Texts;

/**
 * Runs one of three click actions chosen by actionId. Action 0 casts target to a TextView, action
 * 1 to a MainActivity, and any other value to an Activity, so a mismatched pair throws
 * ClassCastException.
 */
public final class KeypadEightRemoveOrExitListener implements View.OnClickListener {

    public final int actionId;
    public final KeyEvent.Callback target;

    /**
     * Takes target first and action second, the reverse of the other keypad listeners'
     * constructors.
     */
    public KeypadEightRemoveOrExitListener(KeyEvent.Callback target, int action) {
        this.actionId = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                TextView textView = (TextView) this.target;
                // Appends the digit 8 to the field's text.
                textView.setText(textView.getText() + "8");
                break;
            case 1:
                MainActivity stashActivity = (MainActivity) this.target;
                // While HomeFragment.isLocked is set, the click only vibrates and no dialog is
                // built.
                if (HomeFragment.isLocked) {
                    AppUtils.vibrate2(stashActivity, -1);
                } else {
                    // Settings for the most recently used stash are loaded first, so
                    // AppSettings.name below is that stash's name.
                    int ri = StashPreferences.getMru(stashActivity);
                    AppSettings.load(stashActivity, ri);
                    String buildName;
                    //Dialog shows the app name.
                    String removeMessage = stashActivity.getString(R.string.message_remove1);
                    buildName = stashActivity.getString(R.string.title_remove);
                    // Locale.US keeps String.format from using locale-specific digits.
                    // message_remove1 is expected to hold a single placeholder for the name.
                    removeMessage = String.format(Locale.US, removeMessage, AppSettings.name);
                    //The first line of the detail text is shown bold.
                    String removeDetail = stashActivity.getString(R.string.message_remove2);
                    // message_remove2 must contain a newline, because otherwise indexOf gives -1
                    // and substring throws StringIndexOutOfBoundsException.
                    String firstDetailLine = removeDetail.substring(0, removeDetail.indexOf("\n"));
                    //Join the messages
                    removeMessage = Texts.concat(removeMessage, "\n\n", removeDetail);
                    // The first detail line is compiled as a regular expression, so any
                    // metacharacters in it change what matches. Every match in the joined text is
                    // bolded, including one inside the app name.
                    Pattern p = Pattern.compile(firstDetailLine);
                    // For example, a first line of "Data (all)" would compile with the parentheses
                    // as a group, so the literal text, parentheses included, would not be bolded.
                    Matcher m = p.matcher(removeMessage);
                    // The spans are set on a builder over the final joined text, so the matcher's
                    // offsets refer to that same string.
                    SpannableStringBuilder mySpannable = new SpannableStringBuilder(removeMessage);
                    while (m.find()) {
                        mySpannable.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    b_2.a_2 builder = new b_2.a_2(stashActivity);
                    // Labels are upper-cased with Locale.US so the result does not depend on the
                    // device locale; under a Turkish locale, for example, i would otherwise become
                    // a dotted capital.
                    builder.b(stashActivity.getString(R.string.button_cancel).toUpperCase(Locale.US), null);
                    builder.e(stashActivity.getString(R.string.button_remove_short).toUpperCase(Locale.US));
                    b_2 removeDialog = builder.a();
                    // The dialog is stored in LockScreenHelper.settingsDialog before it is shown.
                    LockScreenHelper.settingsDialog = removeDialog;
                    removeDialog.setTitle(buildName);
                    removeDialog.k(mySpannable);
                    removeDialog.setOnCancelListener(new SettingsDialogCancelListener(0));
                    removeDialog.setOnDismissListener(new SettingsDialogDismissListener(0));
                    // ri is the same index whose settings were loaded above, so the show listener
                    // receives the stash named in the message.
                    removeDialog.setOnShowListener(new DialogShowListener(ri, stashActivity, removeDialog));
                    removeDialog.show();
                    //Vibrate
                    AppUtils.vibrate2(stashActivity, -1);
                    MainActivity.drawerLayout.b(); //Close menu
                }
                break;
            default:
                // Any actionId other than 0 or 1 shows the exit confirmation dialog.
                Activity activity = (Activity) this.target;
                b_2.a_2 builder = new b_2.a_2(activity);
                builder.b(activity.getString(R.string.button_no).toUpperCase(Locale.US), null);
                builder.e(activity.getString(R.string.button_yes).toUpperCase(Locale.US));
                b_2 dialog = builder.a();
                // The builder gives the buttons only labels and a null listener, so all of their
                // behaviour comes through ShowButtonsListener.
                dialog.setOnShowListener(new ShowButtonsListener(activity, dialog, 0));
                dialog.setTitle(activity.getString(R.string.title_exit));
                dialog.k(activity.getString(R.string.message_exit_onboarding));
                dialog.show();
        }
    }
}
