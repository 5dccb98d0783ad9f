/*
 * Runs MainActivity through its outer life: the back key, the About and Exit entries in the
 * navigation drawer, the rating prompt reached through Exit, and the background service mode. Each
 * test starts from two stored slots, Mail in slot 1 and News in slot 2. click finds drawer entries
 * by their string resource text, and the tests check dialogs, started intents and services, and
 * stored preferences. Launch count and rating state live in default shared preferences, so a test
 * sets them before starting the activity.
 */
package com.misarex.stashx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.TestSupport;
import app.dialogs.AppSettings;
import app.home.HomeFragment;
import com.misarex.stashx.ui.home.HomeService;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        TestSupport.reset();
        // exitHintTime is static and set to zero so no earlier value carries into the back-key
        // test.
        HomeFragment.exitHintTime = 0;
        TestSupport.storeSlot(context, 2, "News", "https://news.example.com");
        // Mail in slot 1 is the slot that opens, as the back hint naming Mail shows.
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
    }

    /** Back closes the drawer, else leaves fullscreen, else steps back in the web view and shows the exit hint. */
    @Test
    public void backKeyStepsOut() {
        MainActivity activity = TestSupport.start().get();
        HomeFragment fragment = fragment(activity);
        // Back works from the outside in: an open drawer is closed first, then a fullscreen view
        // is left, and only then does the WebView go back.
        MainActivity.drawerLayout.openDrawer(Gravity.START);
        activity.onBackPressed();
        assertFalse(MainActivity.panelView.isShown());
        fragment.chromeClient.onShowCustomView(new View(activity), () -> { });
        activity.onBackPressed();
        // Pressing back while a custom view is shown ends fullscreen: customView becomes null and
        // the WebView is visible again.
        assertNull(fragment.customView);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        fragment.webView.loadUrl("https://mail.example.com/inbox");
        shadowOf(fragment.webView).setCanGoBack(true);
        // With history to go back to, back calls goBack once and shows message_app_home formatted
        // with the slot name, Mail.
        activity.onBackPressed();
        TestSupport.idle();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
        assertEquals("https://mail.example.com/inbox", shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(TestSupport.find(activity.getWindow().getDecorView(), String.format(activity.getString(R.string.message_app_home), "Mail")));
    }

    /** About lists size, starts and last start of every slot; the neutral button cycles them. */
    @Test
    public void aboutShowsStats() throws Exception {
        MainActivity activity = TestSupport.start().get();
        // setLength makes a 1048576-byte file, which About shows as 1.0 MB for Mail. News has no
        // such folder and shows 0.0 MB.
        File folder = new File(activity.getDataDir(), "app_webview_m1");
        folder.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, "data"), "rw")) {
            file.setLength(1048576);
        }
        click(R.string.drawer_about);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The totals are 2 slots, 1.0 MB from Mail's folder, and 1 start, which is Mail's launch
        // in this test.
        assertEquals("HOSTED APPS: 2 apps, 1.0 MB, 1 starts", text(dialog, R.id.aboutSummary));
        assertEquals("Mail (1.0 MB)\nNews (0.0 MB)\n", text(dialog, R.id.aboutSizes));
        assertEquals("Mail (1 start)\nNews (0 start)\n", text(dialog, R.id.aboutStarts));
        // News, never started, comes last in the dates list.
        assertTrue(text(dialog, R.id.aboutDates).endsWith("\nNews\n"));
        // Each neutral click shows exactly one of the three lists, stepping through starts, dates
        // and sizes in that order, and the dialog stays open throughout.
        Button cycle = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        int[] shown = {R.id.aboutStarts, R.id.aboutDates, R.id.aboutSizes};
        for (int id : shown) {
            cycle.performClick();
            for (int other : shown) {
                assertEquals(other == id, dialog.findViewById(other).getVisibility() == View.VISIBLE);
            }
        }
        assertTrue(dialog.isShowing());
    }

    /** The exit dialog's cancel keeps the app, lock restarts it, exit closes it (no review before 10 starts). */
    @Test
    public void exitDialogCancelsLocksOrExits() {
        ActivityController<MainActivity> controller = TestSupport.start();
        MainActivity activity = controller.get();
        AlertDialog dialog = click(R.string.menu_exit);
        // Cancel only closes the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The neutral button restarts into MainActivity and, unlike a slot switch, leaves
        // stashPrepareRestart false.
        click(R.string.menu_exit).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(prefs.getBoolean("stashPrepareRestart", false));
        // Teardown and reset come before the second start, so the exit check uses a fresh
        // activity.
        controller.pause().stop().destroy();
        TestSupport.reset();
        controller = TestSupport.start();
        activity = controller.get();
        AlertDialog exit = click(R.string.menu_exit);
        // With fewer than ten launches the positive button finishes the activity at once, without
        // the rating prompt.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(exit.isShowing());
        controller.pause().stop().destroy();
    }

    /** From the 10th start Exit asks for a review: rate opens the market and stores 2, later stores now. */
    @Test
    public void reviewPromptAnswers() {
        // Starting with the stored count at 9 makes this launch the tenth, the first at which Exit
        // leads to the rating prompt.
        prefs.edit().putInt("stashLaunchCount", 9).commit();
        MainActivity activity = TestSupport.start().get();
        review(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rate stores 2 in stashReviewPrompt, opens a market details URI carrying the package
        // name, and finishes the activity.
        assertEquals(2, prefs.getLong("stashReviewPrompt", 0));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        // Clearing stashReviewPrompt makes the next start ask again. Later then stores the current
        // time, checked to within a second.
        prefs.edit().putLong("stashReviewPrompt", 0).commit();
        activity = TestSupport.start().get();
        review(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(System.currentTimeMillis(), prefs.getLong("stashReviewPrompt", 0), 1000);
        assertTrue(activity.isFinishing());
    }

    /** With service mode 2 HomeService runs while the app is in the background and stops on return. */
    @Test
    public void serviceModeTwoRunsInBackground() {
        // The service mode is stored on slot 1, the slot that opens, before the activity starts.
        AppSettings.load(context, 1);
        AppSettings.background = 2;
        AppSettings.save(context, 1);
        ActivityController<MainActivity> controller = TestSupport.start();
        // Services started during launch are cleared, so the next started service is the one
        // caused by the pause.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        controller.pause();
        assertEquals(HomeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Resuming stops the same HomeService.
        controller.resume();
        assertEquals(HomeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Exit's positive button must lead to a dialog titled title_review, or the assertion fails. So
     * this helper suits only launches counted at ten or more.
     */
    private static AlertDialog review(MainActivity activity) {
        click(R.string.menu_exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_review), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * Clicks every drawer entry whose text equals the given string resource, runs
     * TestSupport.idle, and returns the latest dialog. If the click showed no dialog, that is
     * whatever dialog was shown before.
     */
    private static AlertDialog click(int entry) {
        ViewGroup entries = MainActivity.navigationView.entries;
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView view = (TextView) entries.getChildAt(i);
            if (view.getText().toString().equals(view.getContext().getString(entry))) {
                view.performClick();
            }
        }
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static HomeFragment fragment(MainActivity activity) {
        return (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
