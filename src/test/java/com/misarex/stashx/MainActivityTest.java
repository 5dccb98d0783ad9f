/*
 * Drives MainActivity under Robolectric through three start paths: the first-launch onboarding
 * dialog, a launch with a stored slot, and the drawer toggle for the action bar. Each test resets
 * through TestSupport, stores any preconditions, and launches with TestSupport.start(). After
 * clicks it calls TestSupport.idle(), so posted work finishes before the checks.
 */
package com.misarex.stashx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.TestSupport;
import app.dialogs.AppSettings;
import app.dialogs.StashPreferences;
import app.home.HomeFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The first launch's onboarding saves slot 1 and the PIN, and its restart dialog restarts the app. */
    @Test
    public void firstLaunchOnboardingSavesSlotAndPin() {
        MainActivity activity = TestSupport.start().get();
        AlertDialog onboarding = ShadowAlertDialog.getLatestAlertDialog();
        // Every onboarding field is looked up from this one root, so the pages must all stay in
        // the dialog's view tree.
        View page = onboarding.findViewById(R.id.onboardingConsent).getRootView();
        page.findViewById(R.id.checkboxConsent).performClick();
        // Five positive presses in all: two before the PIN fields are filled, one after them, one
        // after the app fields and a last one to finish.
        next(onboarding);
        next(onboarding);
        ((EditText) page.findViewById(R.id.editPincodeValue)).setText("1234");
        ((EditText) page.findViewById(R.id.editPincodeConfirmation)).setText("1234");
        next(onboarding);
        ((EditText) page.findViewById(R.id.editAppName)).setText("Mail");
        ((EditText) page.findViewById(R.id.editAppHomeUrl)).setText("https://mail.example.com");
        next(onboarding);
        next(onboarding);
        assertEquals("Mail", AppSettings.getName(context, 1));
        assertEquals("https://mail.example.com", AppSettings.load(context, 1));
        assertEquals(1, StashPreferences.getMru(context));
        assertTrue(StashPreferences.isPincodeEnabled(context));
        assertEquals("1234", StashPreferences.getPincodeValue(context));
        assertFalse(onboarding.isShowing());
        // The restart dialog is new, so the latest dialog is no longer the closed onboarding.
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric records the started intent instead of launching it, so the restart shows as
        // MainActivity's class name.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A later launch counts the start and opens the current slot's home page; the stuck-page buttons wait a minute. */
    @Test
    public void laterLaunchOpensCurrentSlot() {
        TestSupport.storeSlot(context, 3, "News", "https://news.example.com");
        MainActivity activity = TestSupport.start().get();
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        // The shadow web view loads nothing; it only records the last requested URL.
        assertEquals("https://news.example.com", shadowOf(fragment.webView).getLastLoadedUrl());
        // The key is appStartCount followed by the slot number, here appStartCount3; one launch
        // takes it from the default 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("appStartCount3", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.INVISIBLE, fragment.exitButton.getVisibility());
        assertEquals(View.INVISIBLE, fragment.restartButton.getVisibility());
        // Advances the paused main looper's clock a full minute, running the delayed task that
        // shows both buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, fragment.exitButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.restartButton.getVisibility());
    }

    /** The drawer header's toggle hides the action bar and stores it for the next launch, and shows it again. */
    @Test
    public void drawerToggleHidesAndShowsActionBar() {
        TestSupport.storeSlot(context, 1, "News", "https://news.example.com");
        // performClick fires the listener even though the drawer holding this button is still
        // closed.
        TestSupport.start().get().findViewById(R.id.buttonToggle).performClick();
        TestSupport.idle();
        assertFalse(StashPreferences.isShowActionBar(context));
        // A second launch reads the stored setting, so the action bar starts hidden while its
        // holder view stays visible.
        MainActivity activity = TestSupport.start().get();
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionBarHolder).getVisibility());
        View drawer = activity.findViewById(R.id.drawerLayout);
        // A press at x = 1 lies inside the 20 dp start edge, which is 20 pixels at the default
        // density of 1; the move to x = 150 covers 149 pixels, more than the edge, so the drawer
        // opens.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 200, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 200, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        activity.findViewById(R.id.buttonToggle).performClick();
        TestSupport.idle();
        assertTrue(StashPreferences.isShowActionBar(context));
        assertTrue(activity.getActionBar().isShowing());
    }

    /**
     * Presses the positive button and lets posted work finish, so the next page is shown before
     * the test fills it.
     */
    private static void next(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
