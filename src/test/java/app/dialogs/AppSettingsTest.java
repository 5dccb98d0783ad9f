/*
 * Checks per-slot settings storage, home URL normalisation and the most-recently-used slot
 * bookkeeping against a fresh Robolectric application. Robolectric gives each test empty
 * preferences, while AppSettings' static fields carry values between calls; the tests depend on
 * load overwriting those fields.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * desktopSite is cleared on each call, so a " desktop" suffix can only come from
     * normalizeHomeUrl; startCount 0 stands for a slot that has never been started.
     */
    private static String normalized(String url, int startCount) {
        AppSettings.homeUrl = url;
        AppSettings.startCount = startCount;
        AppSettings.desktopSite = false;
        AppSettings.normalizeHomeUrl();
        return AppSettings.homeUrl + (AppSettings.desktopSite ? " desktop" : "");
    }

    /** Slot settings: an empty slot loads the defaults, and every field saved under one index loads back from it alone. */
    @Test
    public void slotSettingsLoadDefaultsAndRoundTrip() {
        // load returns the slot's home URL, which is empty for a slot never saved.
        assertEquals("", AppSettings.load(context, 7));
        // The suffix is "m" followed by the index.
        assertEquals("m7", AppSettings.suffix);
        assertTrue(AppSettings.javaScript && AppSettings.wideView && AppSettings.mixedMode && AppSettings.domainMode);
        assertFalse(AppSettings.desktopSite || AppSettings.pinToDrawer);
        AppSettings.name = "Mail";
        AppSettings.category = "Work";
        AppSettings.homeUrl = "https://mail.example.com/";
        AppSettings.crossDomains = "example.com";
        AppSettings.javaScript = false;
        AppSettings.wideView = false;
        AppSettings.mixedMode = false;
        AppSettings.domainMode = false;
        AppSettings.desktopSite = true;
        AppSettings.pinToDrawer = true;
        AppSettings.background = 2;
        AppSettings.startCount = 5;
        AppSettings.lastStarted = 1234L;
        AppSettings.save(context, 7);
        // Loading slot 8 first resets every static field to defaults, so the checks after loading
        // 7 prove the values came from storage and not from the assignments above.
        assertEquals("", AppSettings.load(context, 8));
        // The trailing slash is gone: the saved URL comes back normalised.
        assertEquals("https://mail.example.com", AppSettings.load(context, 7));
        // All six values differ from the defaults, so one joined string checks that each of them
        // survived the save.
        assertEquals("Mail|Work|example.com|2|5|1234", AppSettings.name + "|" + AppSettings.category + "|"
                + AppSettings.crossDomains + "|" + AppSettings.background + "|" + AppSettings.startCount + "|" + AppSettings.lastStarted);
        assertFalse(AppSettings.javaScript || AppSettings.wideView || AppSettings.mixedMode || AppSettings.domainMode);
        assertTrue(AppSettings.desktopSite && AppSettings.pinToDrawer);
        assertEquals("Mail", AppSettings.getName(context, 7));
        assertEquals(2, AppSettings.getBackground(context, 7));
    }

    /** URL normalisation: one trailing slash goes, the two single-page hosts become their root, desktop forced only before the first start. */
    @Test
    public void homeUrlNormalisation() {
        // Only one trailing slash is removed; the path stays, and desktop mode stays off.
        assertEquals("https://example.com/a", normalized("https://example.com/a/", 0));
        // For a single-page host, the path and query are dropped, leaving the root with its slash,
        // and desktop mode is forced at startCount 0.
        assertEquals("https://web.whatsapp.com/ desktop", normalized("https://web.whatsapp.com/send?x=1", 0));
        // A bare host gains the slash.
        assertEquals("https://web.wechat.com/ desktop", normalized("https://web.wechat.com", 0));
        // Other hosts keep their path but still get desktop mode at startCount 0; at 3 they do
        // not.
        assertEquals("https://twitter.com/home desktop", normalized("https://twitter.com/home", 0));
        assertEquals("https://twitter.com/home", normalized("https://twitter.com/home", 3));
    }

    /** MRU: 0 until set; a change keeps the replaced slot as the previous one; setting the same slot writes nothing. */
    @Test
    public void mruKeepsThePreviousSlot() {
        // With fresh preferences getMru is 0, the value onCreate meets at first launch.
        assertEquals(0, StashPreferences.getMru(context));
        StashPreferences.setMru(context, 2);
        StashPreferences.setMru(context, 3);
        assertEquals(3, StashPreferences.getMru(context));
        // Trace: setting 2 and then 3 leaves previous at 2; setting 3 again leaves it at 2;
        // setting 2 makes 2 current and 3 previous.
        assertEquals(2, prefs.getInt("stashPreviousMRU", 0));
        StashPreferences.setMru(context, 3);
        assertEquals(2, prefs.getInt("stashPreviousMRU", 0));
        StashPreferences.setMru(context, 2);
        assertEquals(2, StashPreferences.getMru(context));
        assertEquals(3, prefs.getInt("stashPreviousMRU", 0));
    }
}
