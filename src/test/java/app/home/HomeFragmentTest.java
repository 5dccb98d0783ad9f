/*
 * Drives HomeFragment through MainActivity's options menu. Each test stores one or more slots in
 * default shared preferences, starts the activity, then selects menu ids through
 * onMenuItemSelected. It checks the WebView shadow, stored preferences, started intents and
 * dialogs. visit stands in for a navigation by calling the browser client's page-start and history
 * callbacks, which gives the fragment a current page for the bar, copy, share and make-home
 * actions. Several tests replace fragment.webView with their own WebView, showing the menu
 * handlers act on whatever that field holds at the time.
 */
package app.home;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.SubMenu;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.TestSupport;
import app.dialogs.AppSettings;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Kept so a test can run the activity down through pause, stop and destroy before starting it
     * again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment fragment;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private void open() {
        controller = TestSupport.start();
        activity = controller.get();
        fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private Menu menu() {
        return shadowOf(activity).getOptionsMenu();
    }

    /**
     * The item is looked up in the menu the activity built, so every id selected must be present
     * there. TestSupport.idle runs after the handler.
     */
    private void select(int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().findItem(id));
        TestSupport.idle();
    }

    /**
     * onPageStarted followed by doUpdateVisitedHistory mirrors the order in which WebView reports
     * a navigation, and both receive the same URL.
     */
    private void visit(String url) {
        fragment.browserClient.onPageStarted(fragment.webView, url, null);
        fragment.browserClient.doUpdateVisitedHistory(fragment.webView, url, false);
    }

    private ShadowWebView web() {
        return shadowOf(fragment.webView);
    }

    /**
     * Clicks the positive button of whichever AlertDialog was shown last and returns it so the
     * caller can check that it closed. It assumes such a dialog exists.
     */
    private AlertDialog confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return dialog;
    }

    private void storeSlot(int n, String name, String category, boolean pinned, long lastStarted, int starts) {
        TestSupport.storeSlot(context, n, name, "https://" + name.toLowerCase() + ".example.com");
        prefs.edit().putString("appCategory" + n, category).putBoolean("appPinToDrawer" + n, pinned)
                .putLong("appLastStarted" + n, lastStarted).putInt("appStartCount" + n, starts).commit();
    }

    /** The slot's settings reach the WebView, which opens its home page; the bar shows name and host. */
    @Test
    public void webViewUsesSlotSettingsAndBarShowsNameAndHost() {
        TestSupport.storeSlot(context, 2, "Mail", "https://mail.example.com/");
        // Settings are loaded for slot 2, changed and saved back, so the flags reach the fragment
        // only through the stored slot.
        AppSettings.load(context, 2);
        AppSettings.desktopSite = true;
        AppSettings.javaScript = false;
        AppSettings.wideView = false;
        AppSettings.mixedMode = false;
        AppSettings.save(context, 2);
        open();
        WebSettings settings = fragment.webView.getSettings();
        assertEquals("https://mail.example.com", web().getLastLoadedUrl());
        assertEquals(HomeFragment.desktopUserAgent, settings.getUserAgentString());
        assertFalse(settings.getJavaScriptEnabled());
        assertFalse(settings.getUseWideViewPort());
        // mixedMode false maps to MIXED_CONTENT_NEVER_ALLOW, and desktopSite true to
        // HomeFragment.desktopUserAgent.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        visit("https://mail.example.com/inbox/");
        assertEquals("Mail", activity.getActionBar().getTitle().toString());
        assertEquals("mail.example.com/inbox", activity.getActionBar().getSubtitle().toString());
    }

    /** The switcher lists every slot by name, in categories and groups; choosing one restarts a new process into it. */
    @Test
    public void switcherGroupsSlotsAndRestartsIntoTheChosenOne() {
        // "Work" and "work" differ only in case and end up in one submenu. News has no category,
        // so it sits at the top level under its slot number 3; being pinned, it also appears as
        // 1003 in the 1000 group.
        storeSlot(1, "Mail", "Work", false, 1000, 4);
        storeSlot(2, "Docs", "work", false, 2000, 2);
        storeSlot(3, "News", "", true, 0, 0);
        open();
        SubMenu switcher = menu().findItem(R.id.action_switcher).getSubMenu();
        SubMenu work = switcher.findItem(53).getSubMenu();
        assertEquals("Mail", work.findItem(1).getTitle().toString());
        assertEquals("Docs", work.findItem(2).getTitle().toString());
        assertEquals("News", switcher.findItem(3).getTitle().toString());
        assertEquals("News", switcher.findItem(1000).getSubMenu().findItem(1003).getTitle().toString());
        // Recent items are numbered 2000 plus the slot, and most-used items 3000 plus the slot.
        // 2003 leads the recent list and stashPreviousMRU later reads 3, so News is the slot that
        // was open. Mail's count of 4 puts it first among most-used, shown as "Mail (4x)".
        SubMenu recent = switcher.findItem(2000).getSubMenu();
        assertEquals(3, recent.size());
        assertEquals(2003, recent.getItem(0).getItemId());
        assertEquals("Mail (4x)", switcher.findItem(3000).getSubMenu().getItem(0).getTitle().toString());
        // Choosing 2001 records slot 1 as stashMRU and the open slot 3 as stashPreviousMRU. It
        // also sets stashPrepareRestart, starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK,
        // finishes the activity and kills the process.
        select(2001);
        assertEquals(1, prefs.getInt("stashMRU", 0));
        assertEquals(3, prefs.getInt("stashPreviousMRU", 0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(prefs.getBoolean("stashPrepareRestart", false));
        // A full teardown and reset stand in for the new process. The next start opens slot 1, the
        // new stashMRU, and still lists all three slots.
        controller.pause().stop().destroy();
        TestSupport.reset();
        open();
        assertEquals("https://mail.example.com", web().getLastLoadedUrl());
        switcher = menu().findItem(R.id.action_switcher).getSubMenu();
        for (int n = 1; n <= 3; n++) assertNotNull(switcher.findItem(n));
    }

    /** Menu rules: slot, pinned, recent and most-used ids switch; containers and the current slot do not; group sizes. */
    @Test
    public void menuIdsMapToSlotsAndGroupsAreCapped() {
        storeSlot(1, "Home", "", false, 0, 0);
        // Slots 2 to 8 are pinned, with last-start times rising from 2000 to 8000 and start counts
        // from 20 to 80. Slot 1 is not pinned and has never started.
        for (int n = 2; n <= 8; n++) storeSlot(n, "Site" + n, "", true, n * 1000L, n * 10);
        TestSupport.storeSlot(context, 1, "Home", "https://home.example.com");
        open();
        SubMenu switcher = menu().findItem(R.id.action_switcher).getSubMenu();
        // Seven slots are pinned, but the pinned group holds six.
        assertEquals(6, switcher.findItem(1000).getSubMenu().size());
        SubMenu recent = switcher.findItem(2000).getSubMenu();
        // The recent group holds seven of the eight slots. 2001, the open slot, comes first, and
        // 2002 is the one left out: Site2, with the oldest time, 2000.
        assertEquals(7, recent.size());
        assertEquals(2001, recent.getItem(0).getItemId());
        assertNull(recent.findItem(2002));
        SubMenu used = switcher.findItem(3000).getSubMenu();
        // Site8, with 80 starts, leads the most-used group, and slot 1, with 0 starts, is absent
        // from it.
        assertEquals("Site8 (80x)", used.getItem(0).getTitle().toString());
        assertNull(used.findItem(3001));
        assertFalse(menu().findItem(411).isEnabled());
        // None of these ids starts an activity. The switcher and the 1000, 2000 and 3000
        // containers only hold submenus, and 120, 310 and 320 lie outside the slot ranges. 2001
        // names the slot already open, so stashMRU stays 1.
        for (int id : new int[] {R.id.action_switcher, 1000, 2000, 3000, 120, 310, 320, 2001}) {
            select(id);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(1, prefs.getInt("stashMRU", 0));
        // 3008 maps to slot 8 the way a recent id would, storing 8 and starting the restart.
        select(3008);
        assertEquals(8, prefs.getInt("stashMRU", 0));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Home, reload without cache, back, forward, copy, share and open the page in a browser. */
    @Test
    public void pageActionsNavigateAndHandOnTheAddress() {
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        open();
        visit("https://mail.example.com/inbox/");
        // Two history entries give the shadow something to go back and forward through; 121 and
        // 122 each cause one of the two calls.
        web().pushEntryToHistory("https://mail.example.com");
        web().pushEntryToHistory("https://mail.example.com/inbox");
        select(121);
        select(122);
        assertEquals(1, web().getGoBackInvocations());
        assertEquals(1, web().getGoForwardInvocations());
        // 112 reloads once and leaves the cache mode at LOAD_DEFAULT afterwards.
        select(112);
        assertEquals(1, web().getReloadInvocations());
        assertEquals(WebSettings.LOAD_DEFAULT, fragment.webView.getSettings().getCacheMode());
        // The inbox is loaded first, so the later home check sees the URL change to the slot's
        // start page.
        fragment.webView.loadUrl("https://mail.example.com/inbox");
        select(111);
        assertEquals("https://mail.example.com", web().getLastLoadedUrl());
        select(131);
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("https://mail.example.com/inbox", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(context.getString(R.string.message_app_url_clipboard)));
        select(132);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://mail.example.com/inbox", share.getStringExtra(Intent.EXTRA_TEXT));
        select(141);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://mail.example.com/inbox", view.getDataString());
    }

    /** Make home asks, then stores the page as the slot's home URL and loads it; the start page itself is refused. */
    @Test
    public void makeHomeStoresThePageAfterConfirming() {
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        open();
        // Visiting the start page itself and choosing 151 raises no dialog, so only a different
        // page can become home.
        visit("https://mail.example.com/");
        select(151);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        visit("https://mail.example.com/inbox/");
        select(151);
        // After the positive button, appHomeUrl1 holds the inbox URL without its trailing slash
        // and the WebView loads it.
        AlertDialog dialog = confirm();
        assertFalse(dialog.isShowing());
        assertEquals("https://mail.example.com/inbox", prefs.getString("appHomeUrl1", ""));
        assertEquals("https://mail.example.com/inbox", web().getLastLoadedUrl());
    }

    /** Desktop site and wide view are stored per slot and applied; zoom in once, zoom out fully. */
    @Test
    public void viewSettingsAreStoredAndZoomWorks() {
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        open();
        // Each toggle stores its flag under the slot's numbered key, applies it to the WebView
        // settings and reloads, hence two reloads for two toggles.
        select(311);
        select(312);
        assertTrue(prefs.getBoolean("appDesktopSite1", false));
        assertFalse(prefs.getBoolean("appWideView1", true));
        assertTrue(menu().findItem(311).isChecked());
        assertEquals(HomeFragment.desktopUserAgent, fragment.webView.getSettings().getUserAgentString());
        assertFalse(fragment.webView.getSettings().getUseWideViewPort());
        assertEquals(2, web().getReloadInvocations());
        // zoom[0] counts zoomIn calls. zoom[1] starts at 3, and zoomOut reports true while the
        // counter was still positive, so it answers true three times, then false on the fourth
        // call, leaving -1.
        int[] zoom = {0, 3};
        // The public webView field is swapped after start, and the zoom items then act on the new
        // WebView.
        fragment.webView = new WebView(activity) {
            @Override
            public boolean zoomIn() {
                return ++zoom[0] > 0;
            }

            @Override
            public boolean zoomOut() {
                return zoom[1]-- > 0;
            }
        };
        select(313);
        select(314);
        // Zoom-in ran once, while zoom-out kept going until zoomOut returned false; only that
        // takes zoom[1] below zero.
        assertEquals(1, zoom[0]);
        assertTrue(zoom[1] < 0);
    }

    /** Clear cache shows both folders' sizes and clears; reset clears cookies, form data, cache and reloads. */
    @Test
    public void clearCacheAndResetWipeTheSlot() throws Exception {
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        open();
        // 4096 bytes in the data folder and 2048 in the cache folder make 6144 bytes. The dialog
        // reports that as 6 KB of storage, of which 2 KB is cache.
        write(HomeFragment.webViewDataDir, 4096);
        write(HomeFragment.webViewCacheDir, 2048);
        select(321);
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(clear).getMessage().toString().startsWith("Mail uses 6 KB of storage, 2 KB of it cache."));
        confirm();
        // Confirming clears the WebView cache including disk files and closes the dialog.
        assertTrue(web().didClearCacheIncludeDiskFiles());
        assertFalse(clear.isShowing());
        CookieManager.getInstance().setCookie("https://mail.example.com", "session=1");
        // A fresh WebView gives clean shadow counters, so the reset's clearFormData and clearCache
        // calls are seen apart from the earlier clear.
        fragment.webView = new WebView(activity);
        select(322);
        assertFalse(confirm().isShowing());
        // Reset removes the cookie set for the slot's host, and afterwards the home URL is loaded.
        assertNull(CookieManager.getInstance().getCookie("https://mail.example.com"));
        assertTrue(web().wasClearFormDataCalled());
        assertTrue(web().didClearCacheIncludeDiskFiles());
        assertEquals("https://mail.example.com", web().getLastLoadedUrl());
    }

    /**
     * Creates the folder, then writes a single file named f holding the given number of zero
     * bytes; a second call on the same folder overwrites it.
     */
    private static void write(String folder, int bytes) throws Exception {
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "f"))) {
            out.write(new byte[bytes]);
        }
    }

    /** Pinning stores the flag, checks the item and puts the slot into the drawer and the pinned group. */
    @Test
    public void pinPutsTheSlotIntoTheDrawer() {
        // Docs is pinned beforehand. After 411, Mail is stored as pinned, its item is checked,
        // Mail is the drawer entry at index 1, and 1001, that is 1000 plus slot 1, joins the
        // pinned group.
        storeSlot(2, "Docs", "", true, 0, 0);
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        open();
        select(411);
        assertTrue(prefs.getBoolean("appPinToDrawer1", false));
        assertTrue(menu().findItem(411).isChecked());
        assertEquals("Mail", ((TextView) MainActivity.navigationView.entries.getChildAt(1)).getText().toString());
        assertNotNull(menu().findItem(1001));
    }
}
