/*
 * Robolectric tests for the biometric lock at start. setUp stores one slot, a PIN and the
 * biometrics preference, and marks the shadow BiometricManager as able to authenticate, all before
 * the activity starts, because the lock is chosen during that start. Each test then drives the
 * prompt held by ShadowBiometricPrompt through success, its negative button or a system error. It
 * checks the outcome through the static LockScreenHelper fields, the home web view's visibility
 * and whether the activity is finishing.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.preference.PreferenceManager;
import android.view.View;

import app.TestSupport;
import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BiometricLockTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        TestSupport.storePin(context, "2580");
        // commit() is used rather than apply() so the flag is already written when the activity
        // reads it during the start below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("stashBiometrics", true).commit();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The start runs the lock check, so every test begins with the prompt already up.
        activity = TestSupport.start().get();
    }

    /** With biometrics on, the start shows the biometric prompt instead of the PIN; success gives back page, bar and drawer. */
    @Test
    public void successUnlocks() {
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        // The biometric path shows a prompt and no PIN alert, and biometricShowing tracks that
        // state.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(LockScreenHelper.currentAlert);
        assertTrue(LockScreenHelper.biometricShowing);
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());
        // The shadow delivers the success callback, and idle() then runs the main-looper work it
        // posts before the page is checked.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        TestSupport.idle();
        assertFalse(LockScreenHelper.biometricShowing);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(activity.getActionBar().isShowing());
        // Opening the drawer through the home menu item shows the panel, so the drawer is usable
        // again after unlocking.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, MainActivity.panelView.getVisibility());
    }

    /** The prompt's "Use PIN" button falls back to the PIN dialog, the page still locked. */
    @Test
    public void negativeButtonFallsBackToPin() {
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        // The negative button is labelled for the PIN fallback; comparing its text also confirms
        // that the prompt was built with a negative button at all.
        assertEquals("USE PIN", prompt.getNegativeButtonText().toString());
        // The button is pressed by reading the prompt's private negative-button info by reflection
        // and running its listener on the executor stored with it. This is the same route the
        // framework would take.
        Object button = ReflectionHelpers.getField(prompt, "mNegativeButtonInfo");
        Executor executor = ReflectionHelpers.getField(button, "executor");
        DialogInterface.OnClickListener listener = ReflectionHelpers.getField(button, "listener");
        executor.execute(() -> listener.onClick(null, DialogInterface.BUTTON_NEGATIVE));
        // Idling lets the fallback show the PIN alert before it is checked.
        TestSupport.idle();
        assertNotNull(LockScreenHelper.currentAlert);
        assertTrue(LockScreenHelper.currentAlert.isShowing());
        // The fallback swaps one lock for another, so the page must stay hidden.
        assertEquals(View.INVISIBLE, ((HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame)).webView.getVisibility());
    }

    /** A prompt cancelled by the system (error 5) ends the app instead of offering the PIN. */
    @Test
    public void cancelEndsApp() {
        // 5 is BiometricPrompt's error code for a cancelled operation. This path finishes the
        // activity and never opens the PIN alert.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "Canceled");
        TestSupport.idle();
        assertNull(LockScreenHelper.currentAlert);
        assertTrue(activity.isFinishing());
    }
}
