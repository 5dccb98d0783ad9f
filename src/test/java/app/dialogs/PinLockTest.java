/*
 * Robolectric tests for the PIN lock at start. setUp stores one slot and the PIN, and each test
 * starts the activity itself, so lockout timestamps can be stored before the start. type() taps
 * keypad digits, and after() moves the main looper clock forward so the one-second delay after
 * each entry elapses. Attempt counts and lockout are read back through StashPreferences and
 * LockScreenHelper.isLockedOut, with the stash* preference keys written directly to place attempts
 * in the past.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.TestSupport;
import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * Indexed by digit value: type() uses digit - '0', so only the characters 0 to 9 are valid.
     */
    private static final int[] KEYS = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        TestSupport.storePin(context, "2580");
    }

    /** A start with a PIN hides the page behind the PIN dialog; the right PIN on the keypad releases it. */
    @Test
    public void rightPinUnlocks() {
        MainActivity activity = TestSupport.start().get();
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        // The PIN dialog here is the androidx AlertDialog held in LockScreenHelper.
        AlertDialog dialog = LockScreenHelper.currentAlert;
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());
        type(dialog, "2580");
        // Even the right PIN leaves the page hidden until the one-second delay has passed.
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());
        after(1000);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
    }

    /** Wrong PINs count once each and clear after a second; the fifth locks out with the remaining time on demand. */
    @Test
    public void fifthWrongPinLocksOut() {
        MainActivity activity = TestSupport.start().get();
        AlertDialog dialog = LockScreenHelper.currentAlert;
        TextView input = dialog.findViewById(R.id.pincode_input);
        type(dialog, "1111");
        // A wrong PIN counts at once, and the keypad is disabled during the delay.
        assertEquals(1, StashPreferences.getAttemptsCounter(activity));
        assertFalse(dialog.findViewById(R.id.number_1).isEnabled());
        after(1000);
        // After the delay the input is cleared for the next try.
        assertEquals("", input.getText().toString());
        type(dialog, "1111");
        after(1000);
        // Entering the same wrong PIN again does not raise the count above 1.
        assertEquals(1, StashPreferences.getAttemptsCounter(activity));
        for (String pin : new String[] {"1112", "1113", "1114"}) {
            type(dialog, pin);
            after(1000);
        }
        // Three more distinct wrong PINs bring the count to 4, still below the lockout.
        assertEquals(4, StashPreferences.getAttemptsCounter(activity));
        assertFalse(LockScreenHelper.isLockedOut(activity));
        type(dialog, "1115");
        after(1000);
        // The fifth distinct wrong PIN makes 5 and starts the lockout, which hides keypad and
        // input.
        assertEquals(5, StashPreferences.getAttemptsCounter(activity));
        assertTrue(LockScreenHelper.isLockedOut(activity));
        assertEquals(View.GONE, dialog.findViewById(R.id.pincode_keypad).getVisibility());
        assertEquals(View.GONE, input.getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.locked_out_message)).getText().toString()
                .startsWith("Too many failed attempts. Locked for 15 minutes.\n\nTry again after "));
        // The neutral button shows the time left on demand.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TextView remaining = dialog.findViewById(R.id.remaining_time_message);
        assertEquals(View.VISIBLE, remaining.getVisibility());
        // The pattern accepts 15 or 16 minutes and optional seconds, so the check does not depend
        // on exact clock timing.
        assertTrue(remaining.getText().toString(), remaining.getText().toString().matches("Time left:\n1[56] minutes( \\d+ seconds?)? ?"));
        assertEquals(View.INVISIBLE, ((HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame)).webView.getVisibility());
    }

    /** The lockout lasts 15 minutes from the last attempt; when it has ended, the refresh button brings back the keypad. */
    @Test
    public void lockoutEndsAfterFifteenMinutes() {
        // A last attempt 14 minutes ago falls inside the 15-minute lockout, so the start shows the
        // locked-out message without the keypad.
        long now = System.currentTimeMillis();
        prefs.edit().putLong("stashLastAuthenticationAttempt", now - 14 * 60000).commit();
        MainActivity activity = TestSupport.start().get();
        assertTrue(LockScreenHelper.isLockedOut(activity));
        AlertDialog dialog = LockScreenHelper.currentAlert;
        View keypad = dialog.findViewById(R.id.pincode_keypad);
        assertEquals(View.GONE, keypad.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.locked_out_message).getVisibility());
        // Moving the last attempt to 16 minutes ago ends the lockout without a restart.
        prefs.edit().putLong("stashLastAuthenticationAttempt", now - 16 * 60000).commit();
        assertFalse(LockScreenHelper.isLockedOut(activity));
        // The same neutral button re-checks the lockout and brings the keypad back once it has
        // ended.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.locked_out_message).getVisibility());
        type(dialog, "2580");
        after(1000);
        assertEquals(View.VISIBLE, ((HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame)).webView.getVisibility());
    }

    /** Failed attempts are kept for 5 minutes after the last one, so a reopened dialog locks out at the fifth in total. */
    @Test
    public void attemptsResetAfterFiveMinutes() {
        long now = System.currentTimeMillis();
        // A reset time 6 minutes ago is past the 5-minute window, so the start drops the stored 4
        // to 0.
        prefs.edit().putInt("stashAttemptsCounter", 4).putLong("stashAttemptsCounterReset", now - 6 * 60000).commit();
        MainActivity activity = TestSupport.start().get();
        assertEquals(0, StashPreferences.getAttemptsCounter(activity));
        LockScreenHelper.currentAlert.dismiss();
        // With the reset time only 4 minutes ago, the count of 4 survives the reopened check.
        prefs.edit().putInt("stashAttemptsCounter", 4).putLong("stashAttemptsCounterReset", now - 4 * 60000).commit();
        // checkLock reopens the PIN dialog on the running activity; idle() lets it show before
        // currentAlert is read.
        LockScreenHelper.checkLock(activity, 0);
        TestSupport.idle();
        AlertDialog dialog = LockScreenHelper.currentAlert;
        assertNotNull(dialog);
        assertEquals(4, StashPreferences.getAttemptsCounter(activity));
        // One more wrong PIN makes the fifth in total and locks out.
        type(dialog, "9999");
        after(1000);
        assertTrue(LockScreenHelper.isLockedOut(activity));
        assertEquals(View.GONE, dialog.findViewById(R.id.pincode_keypad).getVisibility());
    }

    /**
     * Taps the keypad keys in order; nothing waits, so the delay only runs through after().
     */
    private static void type(AlertDialog dialog, String digits) {
        for (char digit : digits.toCharArray()) {
            dialog.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /**
     * idleFor advances the main looper's clock and runs every task posted with a delay up to that
     * time.
     */
    private static void after(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
