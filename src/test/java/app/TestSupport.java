/*
 * Test helpers built on the app's own classes: reset() puts every static field the tests touch
 * back to its start value, storeSlot and storePin write preferences the way the app does, and
 * start() brings MainActivity up and drains the main looper. Tests call them in that order: reset,
 * store, then start.
 */
package app;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialogs.AppSettings;
import app.dialogs.LockScreenHelper;
import app.dialogs.OnboardingPages;
import app.dialogs.StashPreferences;
import app.home.FlagStore;
import app.home.HomeFragment;

import com.misarex.stashx.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app keeps its state in static fields, which outlive a test in Robolectric's sandbox, so
 * each test starts from reset(); slots are stored as the data editor stores them.
 */
public final class TestSupport {

    /**
     * Every field set here is static in app code, so a test that skips reset() sees what the
     * previous test left behind.
     */
    public static void reset() {
        LockScreenHelper.currentAlert = null;
        LockScreenHelper.settingsDialog = null;
        LockScreenHelper.calculatorDialog = null;
        LockScreenHelper.biometricShowing = false;
        LockScreenHelper.pincodeShowing = false;
        LockScreenHelper.aliasDialogActive = false;
        LockScreenHelper.enteredCodes = "";
        LockScreenHelper.calcRegisterX = 0;
        LockScreenHelper.calcRegisterY = 0;
        LockScreenHelper.calcNewEntry = false;
        HomeFragment.url = "";
        HomeFragment.crossDomainAllowed = "";
        HomeFragment.isRendererGone = false;
        HomeFragment.isLocked = false;
        HomeFragment.adsInitialized = false;
        // With mainLiveData null, MainActivity.onBackPressed falls back to the platform behaviour,
        // as before any HomeFragment exists.
        FlagStore.urlLiveData = null;
        FlagStore.mainLiveData = null;
        HomeFragment.optionsMenu = null;
        StashPreferences.prepareRestart = false;
        OnboardingPages.consentChecked = false;
        OnboardingPages.pincode = "";
        OnboardingPages.pincodeConfirmation = "";
        OnboardingPages.appName = "";
        OnboardingPages.appHomeUrl = "";
    }

    /** Stores slot index with a name and home URL (other settings at their defaults) and makes it current. */
    public static void storeSlot(Context context, int index, String name, String homeUrl) {
        // load first fills every field with the slot's stored values or defaults, so the save
        // below keeps defaults for everything except name and home URL.
        AppSettings.load(context, index);
        AppSettings.name = name;
        AppSettings.homeUrl = homeUrl;
        AppSettings.save(context, index);
        // Made current last, so MainActivity.onCreate finds a named slot and adds HomeFragment
        // instead of showing the onboarding dialog.
        StashPreferences.setMru(context, index);
    }

    /** Sets a PIN the way the security settings save it. */
    public static void storePin(Context context, String pin) {
        // commit() writes before returning, so an activity started right after already reads the
        // PIN flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("stashPincode", true)
                .putString("stashPincodeValue", app.dialogs.AppUtils.encrypt(pin)).commit();
    }

    /** Starts MainActivity as the launcher does, to resumed and visible, and runs the main looper. */
    public static ActivityController<MainActivity> start() {
        // setup() runs create, start, postCreate and resume; idle() then runs the main-looper
        // tasks that are already due, not ones posted with a delay.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        return controller;
    }

    /** Whether the view or one inside it is a TextView showing exactly text. */
    public static boolean find(View view, String text) {
        // Depth-first, stopping at the first match; the comparison is exact, so a difference in
        // case or spacing counts as no match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        // Runs queued main-looper tasks without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
