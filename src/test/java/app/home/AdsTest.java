/*
 * Robolectric tests for the ad banner on the home fragment. setUp clears the static ad fields on
 * HomeFragment, since static state outlives each test. ShadowAdSize replaces the constructor of
 * m2.f_2 and records its two dp arguments and the instance. The tests check banner insertion,
 * hiding when no ad is served, the click counter in preferences, and the size passed for a given
 * screen.
 */
package app.home;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import app.TestSupport;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.ShadowAdSize.class, instrumentedPackages = "m2")
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        HomeFragment.adShown = false;
        HomeFragment.adImpressionCount = 0;
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
    }

    /** Start enables ads through the init listener; the banner asks, hears "no ad" and hides; an ad click is counted. */
    @Test
    public void adsRunWithoutLoading() {
        HomeFragment fragment = start();
        assertTrue(HomeFragment.adsInitialized);
        LinearLayout holder = fragment.homeBinding.root.findViewById(R.id.admobHolder);
        // A visited-history update is what makes the fragment add the banner to its holder.
        fragment.browserClient.doUpdateVisitedHistory(fragment.webView, "https://mail.example.com/", false);
        assertEquals(1, holder.getChildCount());
        // Idling delivers the no-ad result, which hides the holder.
        TestSupport.idle();
        assertEquals(View.GONE, holder.getVisibility());
        // After E() is called, the stored click count is 1.
        new PlayerStateListener(fragment, holder, context).E();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("stashAdsClicked", 0));
    }

    /** The banner is as wide as the screen in dp, its height scales with the width, and it may grow. */
    @Test
    @Config(qualifiers = "w700dp-h1000dp-xhdpi")
    public void sizesBannerFromScreen() {
        HomeFragment fragment = start();
        // The qualifiers give a 700 dp by 1000 dp screen, so the recorded width must match the
        // screen's dp width.
        fragment.showAdBanner(context);
        assertEquals(700, ShadowAdSize.width);
        assertEquals(87, ShadowAdSize.height);
        assertTrue(((m2.f_2) ShadowAdSize.last).d);
    }

    private static HomeFragment start() {
        MainActivity activity = TestSupport.start().get();
        return (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * The static fields keep the last constructor call so the test can read them without holding
     * the instance; they are not reset in setUp and are only meaningful right after a call.
     */
    @Implements(className = "m2.f_2", isInAndroidSdk = false)
    public static class ShadowAdSize {
        static int width, height;
        static Object last;

        @RealObject
        Object real;

        @Implementation
        protected void __constructor__(int widthDp, int heightDp) {
            width = widthDp;
            height = heightDp;
            last = real;
        }
    }
}
