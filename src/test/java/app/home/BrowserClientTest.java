/*
 * Exercises HomeFragment.BrowserClient and the fragment's chrome client inside a MainActivity
 * started under Robolectric. Each test first calls open, which stores slot 1 and its cross-domain
 * list, starts the activity and takes the client. It then feeds page starts or link requests into
 * the client and reads the result from dialogs, ShadowWebView counters and static fields on
 * HomeFragment and MainActivity. The start and click helpers turn the dialog flow into plain
 * return values, running TestSupport.idle after each step.
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.Button;

import app.TestSupport;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserClientTest {

    /**
     * Preferences written through this context are the default shared preferences, and open writes
     * them before the activity is started.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private HomeFragment fragment;
    private HomeFragment.BrowserClient client;

    @Before
    public void setUp() {
        // Runs before every test so each one begins from TestSupport's reset state. Fields read
        // here, such as HomeFragment.crossDomainAllowed and MainActivity.drawerLayout, are static
        // and so outlive a single test instance.
        TestSupport.reset();
    }

    /**
     * crossDomains goes verbatim into appCrossDomains1, the key for slot 1, so a test can pass
     * untrimmed, mixed-case or blank entries. The closing onPageStarted on the slot's own home URL
     * comes before any checked navigation.
     */
    private void open(String crossDomains) {
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        // commit writes synchronously, so the list is stored before TestSupport.start launches the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("appCrossDomains1", crossDomains).commit();
        activity = TestSupport.start().get();
        fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        client = fragment.browserClient;
        client.onPageStarted(fragment.webView, "https://mail.example.com", null);
    }

    private AlertDialog start(String url) {
        Dialog before = ShadowDialog.getLatestDialog();
        client.onPageStarted(fragment.webView, url, null);
        TestSupport.idle();
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : (AlertDialog) after;
    }

    /**
     * Only the positive and negative buttons are searched, and every one whose text equals text is
     * clicked. When none matches, nothing is clicked but TestSupport.idle still runs.
     */
    private static void click(AlertDialog dialog, String text) {
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button.getText().toString().equals(text)) button.performClick();
        }
        TestSupport.idle();
    }

    /**
     * Wraps url in a minimal request: main frame, GET, user gesture, no redirect, null headers. It
     * returns what shouldOverrideUrlLoading decides; true means the WebView does not load the URL
     * itself.
     */
    private boolean overrides(String url) {
        return client.shouldOverrideUrlLoading(fragment.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    /** A page outside the slot's domains asks; allow remembers the host and reloads, block goes back. */
    @Test
    public void unlistedDomainAsksToAllowOrBlock() {
        // example.com covers neither other.net nor tracker.org, so both later page starts must
        // ask.
        open("example.com");
        AlertDialog ask = start("https://login.other.net/sign");
        assertTrue(shadowOf(ask).getMessage().toString().contains("https://login.other.net"));
        click(ask, "Allow");
        assertTrue(HomeFragment.crossDomainAllowed.contains("https://login.other.net"));
        assertEquals(1, shadowOf(fragment.webView).getReloadInvocations());
        assertNull(start("https://login.other.net/next"));
        // Back history is enabled before the tracker page so Block has a page to return to; the
        // counter then shows goBack ran once.
        shadowOf(fragment.webView).setCanGoBack(true);
        click(start("https://ads.tracker.org/"), "Block");
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
        assertFalse(HomeFragment.crossDomainAllowed.contains("tracker"));
    }

    /** Cross-domain match: the listed domain and its subdomains are inside, look-alikes and blank entries are not; non-http links are dropped. */
    @Test
    public void crossDomainMatchAndSchemeGuard() {
        open(" Example.COM ,,https://docs.example.org/path");
        assertNull(start("https://example.com/a"));
        assertNull(start("https://MAIL.example.com/"));
        assertNull(start("https://docs.example.org/x"));
        // A listed domain matches only whole labels. badexample.com merely ends in the same
        // letters and example.com.evil.net only starts with them, so both ask. other.net asking
        // shows the blank entry matches nothing.
        assertNotNull(start("https://badexample.com/"));
        assertNotNull(start("https://example.com.evil.net/"));
        assertNotNull(start("https://other.net/"));
        // Returning true keeps the WebView from loading mailto and intent links. https addresses
        // return false and load normally, even with a leading space and an upper-case scheme.
        assertTrue(overrides("mailto:a@example.com"));
        assertTrue(overrides("intent://scan#Intent;end"));
        assertFalse(overrides("https://example.com/"));
        assertFalse(overrides(" HTTP://example.com/"));
    }

    /** A custom view replaces the WebView with the drawer locked, a second one is refused, hiding restores all. */
    @Test
    public void fullscreenVideoShowsAndHides() {
        // An empty cross-domain list is enough because no navigation happens here.
        open("");
        View video = new View(activity);
        // Array cells let the lambdas count callback calls, since captured locals must be
        // effectively final.
        int[] hidden = {0, 0};
        fragment.chromeClient.onShowCustomView(video, () -> hidden[0]++);
        // The second view arrives while the first is still shown, so it is refused and its
        // callback fires at once, as hidden[1] == 1 shows. The first callback waits for
        // onHideCustomView.
        fragment.chromeClient.onShowCustomView(new View(activity), () -> hidden[1]++);
        assertSame(video, fragment.videoContainer.getChildAt(0));
        assertEquals(View.VISIBLE, fragment.videoContainer.getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        assertEquals(1, hidden[1]);
        assertFalse(activity.getActionBar().isShowing());
        assertTrue(fragment.K(shadowOf(activity).getOptionsMenu().findItem(111)));
        // While the video is up the drawer is locked, so opening it leaves panelView hidden.
        MainActivity.drawerLayout.openDrawer(Gravity.START);
        assertFalse(MainActivity.panelView.getVisibility() == View.VISIBLE);
        fragment.chromeClient.onHideCustomView();
        assertEquals(1, hidden[0]);
        // The restored state is checked only after a second of main-looper time has passed, so
        // work the fragment posts with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(View.GONE, fragment.videoContainer.getVisibility());
        assertEquals(0, fragment.videoContainer.getChildCount());
        // Hiding unlocks the drawer again, so the same call now shows the panel.
        MainActivity.drawerLayout.openDrawer(Gravity.START);
        assertEquals(View.VISIBLE, MainActivity.panelView.getVisibility());
    }

    /** A gone renderer raises a dialog that cannot be cancelled and whose only button restarts the app. */
    @Test
    public void rendererCrashOffersOnlyARestart() {
        open("");
        // url is static and set to a page beyond home so the restart can be seen clearing it to
        // "".
        HomeFragment.url = "https://mail.example.com/crash";
        // Returning true tells WebView the renderer loss was handled; a null detail is accepted.
        assertTrue(client.onRenderProcessGone(fragment.webView, null));
        TestSupport.idle();
        assertTrue(HomeFragment.isRendererGone);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled and its negative and neutral buttons are gone, so the
        // positive restart is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(context.getString(R.string.renderer_gone_title), shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restart targets MainActivity with FLAG_ACTIVITY_CLEAR_TASK. Along the way it clears
        // url, isRendererGone and stashPrepareRestart.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", HomeFragment.url);
        assertFalse(HomeFragment.isRendererGone);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("stashPrepareRestart", false));
    }
}
