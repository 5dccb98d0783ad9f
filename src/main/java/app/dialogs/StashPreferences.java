/*
 * Static wrappers over the default SharedPreferences for stash settings: each setter opens an
 * editor, writes one or a few keys and commits, and each getter reads one key with a fixed
 * default. Some calls also copy a value into a static field (mru, adsClicked, adsLastClicked) so
 * it can be read without another lookup; initialized, lastAuthTime, lastAuthAttempt and
 * prepareRestart are declared here but not touched by these methods. Setters use commit, which
 * blocks until the write finishes, hence the lint suppression.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

@SuppressLint("ApplySharedPref")
public final class StashPreferences {
    public static boolean initialized = false;

    public static long lastAuthTime = 0;
    /**
     * Stays -1 until getMru or setMru loads the stored value, whose default is 0.
     */
    public static int mru = -1;
    public static long lastAuthAttempt = 0;
    public static int adsClicked = 0;
    public static long adsLastClicked = 0;
    public static boolean prepareRestart = false;

    /**
     * Overwrites the counter with no range check, so any int, negatives included, is stored.
     */
    public static void setAttemptsCounter(Activity activity, int attemptsCounter) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt("stashAttemptsCounter", attemptsCounter);
        editor.commit();
    }

    public static int getAttemptsCounter(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("stashAttemptsCounter", 0);
    }

    public static void setAttemptsCounterReset(Activity activity, long counterReset) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putLong("stashAttemptsCounterReset", counterReset);
        editor.commit();
    }

    public static long getLastAuthenticationAttempt(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("stashLastAuthenticationAttempt", 0);
    }

    /**
     * Example: begin 125000 ms stores 120000 + 60000 = 180000, and an exact 120000 also stores
     * 180000, so the stored value is strictly later than begin.
     */
    public static void setLastAuthenticationAttempt(Activity activity, long begin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // stored as the start of the following minute
        editor.putLong("stashLastAuthenticationAttempt", (begin / 60000 * 60000) + 60000);
        editor.commit();
    }

    /**
     * Same rounding as setLastAuthenticationAttempt, plus the uptime since boot, which unlike
     * wall-clock time does not change when the clock is adjusted.
     */
    public static void setLastAuthenticated(Context context, long begin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // stored as the start of the following minute
        editor.putLong("stashLastAuthenticated", (begin / 60000 * 60000) + 60000);
        editor.putLong("stashLastAuthenticationUptime", SystemClock.uptimeMillis());
        editor.commit();
    }

    public static int getMru(Context context) {
        mru = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("stashMRU", 0);
        return mru;
    }

    /**
     * Example: with stored MRU 3 and previous 5, setMru(7) stores previous 3 and MRU 7; setMru(3)
     * then writes nothing and only refreshes the static field.
     */
    public static void setMru(Context context, int mru) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        StashPreferences.mru = sharedPref.getInt("stashMRU", 0);
        int previousMru = sharedPref.getInt("stashPreviousMRU", 0);
        if (mru != StashPreferences.mru) {
            // keep the replaced entry as the previous one
            if (previousMru != StashPreferences.mru) {
                editor.putInt("stashPreviousMRU", StashPreferences.mru);
            }
            StashPreferences.mru = mru;
            editor.putInt("stashMRU", mru);
            editor.commit();
        }
    }

    public static boolean isPincodeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("stashPincode", false);
    }

    /**
     * With no stored value, decrypt receives the empty default.
     */
    public static String getPincodeValue(Context context) {
        return AppUtils.decrypt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("stashPincodeValue", ""));
    }

    /**
     * The value is trimmed before encryption, so " 1234 " is stored as the encrypted form of
     * "1234"; a null value throws NullPointerException at trim.
     */
    public static void setPincodeValue(Activity activity, String stashPincodeValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("stashPincodeValue", AppUtils.encrypt(stashPincodeValue.trim()));
        editor.commit();
    }

    public static void setPincodeConfirmation(Activity activity, String stashPincodeConfirmation) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("stashPincodeConfirmation", AppUtils.encrypt(stashPincodeConfirmation.trim()));
        editor.commit();
    }

    /**
     * How often the app was started; 0 before the first counted start.
     */
    public static int getLaunchCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("stashLaunchCount", 0);
    }

    /**
     * Read-increment-write: a stored 4 becomes 5, and a first call turns the 0 default into 1.
     */
    public static void countLaunch(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("stashLaunchCount", getLaunchCount(context) + 1);
        editor.commit();
    }

    /**
     * Returns true until the key is stored.
     */
    public static boolean isShowActionBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("stashShowActionBar", true);
    }

    /**
     * Always increments the stored count and returns the new value, for example 2 becomes 3;
     * record false still counts the click but stores 0 as its time.
     */
    public static int recordAdClick(Context context, boolean record) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        adsClicked = sharedPref.getInt("stashAdsClicked", 0) + 1;
        adsLastClicked = record ? System.currentTimeMillis() : 0L;
        editor.putInt("stashAdsClicked", adsClicked);
        editor.putLong("stashAdsLastClicked", adsLastClicked);
        editor.commit();
        return adsClicked;
    }
}
