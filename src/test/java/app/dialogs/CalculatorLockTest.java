/*
 * Robolectric tests for the calculator disguise that appears when the launcher alias preference is
 * on. After setUp starts the activity, it keeps the calculator dialog from LockScreenHelper. The
 * tests press its keys by character through press(), read the X and Y displays through x() and
 * y(), and check both the RPN results and the unlock gesture: the PIN typed as a number, then a
 * long press on the multiply key.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.TestSupport;
import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalculatorLockTest {

    /**
     * Each character maps to the key id at the same index in IDS: E is enter, C change sign, S
     * swap and < the clear key. Both lists must keep the same order, and a character missing from
     * KEYS gives index -1 and an exception in press().
     */
    private static final String KEYS = "0123456789.+-*/%ECS<";
    private static final int[] IDS = {R.id.key_number0, R.id.key_number1, R.id.key_number2, R.id.key_number3,
            R.id.key_number4, R.id.key_number5, R.id.key_number6, R.id.key_number7, R.id.key_number8, R.id.key_number9,
            R.id.key_decimal, R.id.key_add, R.id.key_subtract, R.id.key_multiply, R.id.key_divide, R.id.key_pct,
            R.id.key_enter, R.id.key_chs, R.id.key_swap, R.id.key_clx};
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private Dialog calculator;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        TestSupport.storePin(context, "2580");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("stashApplicationAlias", true).commit();
        activity = TestSupport.start().get();
        // The dialog is read once after the start; every test then works on this same instance.
        calculator = LockScreenHelper.calculatorDialog;
    }

    /** The alias start shows the calculator; a long press on x with the PIN typed lets the app in, a wrong number does not. */
    @Test
    public void pinAndLongPressUnlocks() {
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(calculator.isShowing());
        assertNull(LockScreenHelper.currentAlert);
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());
        // A number that is not the PIN, followed by the long press, leaves the calculator up.
        press("1111");
        calculator.findViewById(R.id.key_multiply).performLongClick();
        assertTrue(calculator.isShowing());
        // With the stored PIN changed to contain an operator, typing its digits alone still does
        // not unlock. Putting "2580" back then makes the same keys unlock.
        TestSupport.storePin(context, "25*80");
        press("2580");
        calculator.findViewById(R.id.key_multiply).performLongClick();
        assertTrue(calculator.isShowing());
        TestSupport.storePin(context, "2580");
        press("2580");
        calculator.findViewById(R.id.key_multiply).performLongClick();
        // The unlock's effects are only checked after idling the looper.
        TestSupport.idle();
        assertFalse(calculator.isShowing());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
    }

    /** RPN arithmetic (enter, then the second number and the operation) with whole results shown without ".0". */
    @Test
    public void arithmetic() {
        assertEquals("0", x());
        // 12 Enter 3 minus gives 12 − 3 = 9, and the operation leaves Y empty.
        press("12E3-");
        assertEquals("9", x());
        assertEquals("", y());
        // A digit typed after a result starts a new number, with the result lifted into Y, so 2
        // times gives 9 × 2 = 18.
        press("2*");
        assertEquals("18", x());
        press("7E2/");
        assertEquals("3.5", x());
        // Percent takes X percent of Y: 15% of 200 is 30.
        press("200E15%");
        assertEquals("30", x());
        press("1.5E2*");
        assertEquals("3", x());
        press("2E3/");
        // 2 / 3 is shown with thirteen digits after the point, cut off rather than rounded up.
        assertEquals("0.6666666666666", x());
        press("100000000E*");
        // 1e8 × 1e8 is shown in exponent form instead of seventeen digits.
        assertEquals("1E16", x());
        press("9E0/");
        // Division by zero shows the double results: 9/0 is Infinity and 0/0 is NaN.
        assertEquals("Infinity", x());
        press("0E0/");
        assertEquals("NaN", x());
    }

    /** Change sign, swap, a decimal point after a result, backspace and the long-press clear. */
    @Test
    public void signSwapAndClear() {
        // Change sign turns 3 into -3, and minus then gives 12 − (−3) = 15.
        press("12E3C");
        assertEquals("-3", x());
        press("-");
        assertEquals("15", x());
        // Swap exchanges the registers, so 12 Enter 3 Swap shows Y 3 and X 12, and minus gives 3 −
        // 12 = -9.
        press("12E3S");
        assertEquals("3", y());
        assertEquals("12", x());
        press("-");
        assertEquals("-9", x());
        // 3 + 4 gives 7, then ".5" starts a new number 0.5, so plus gives 7.5.
        press("3E4+.5+");
        assertEquals("7.5", x());
        // Backspace drops the last typed digit: 469 becomes 46.
        press("469<");
        assertEquals("46", x());
        // A long press on the clear key empties both displays.
        calculator.findViewById(R.id.key_clx).performLongClick();
        assertEquals("0", x());
        assertEquals("", y());
        // With Y empty, 5 plus leaves 5 in X.
        press("5+");
        assertEquals("5", x());
    }

    /**
     * Clicks each key in order; the keys act on the dialog the same way taps would.
     */
    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            calculator.findViewById(IDS[KEYS.indexOf(key)]).performClick();
        }
    }

    /**
     * X is the bottom display, holding the current entry or the result.
     */
    private String x() {
        return ((TextView) calculator.findViewById(R.id.displayX)).getText().toString();
    }

    /**
     * Y is the upper register display, shown empty when it holds nothing.
     */
    private String y() {
        return ((TextView) calculator.findViewById(R.id.displayY)).getText().toString();
    }
}
