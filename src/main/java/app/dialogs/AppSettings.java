/*
 * Holds one entry's settings in static fields, loaded from and saved to default shared
 * preferences. Each key is a fixed prefix followed by the entry's matrix number. load fills every
 * static field for one matrix and returns its home URL. save first normalizes the home URL, then
 * writes the fields back with a blocking commit. Because the state is static, only one entry is
 * held at a time, and loading another matrix overwrites it. getName and getBackground read single
 * values without touching the static fields.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Suppresses lint's ApplySharedPref warning for the synchronous commit() used in save.
 */
@SuppressLint("ApplySharedPref")
public final class AppSettings {

    /**
     * Set by load to "m" plus the matrix, e.g. "m3" for matrix 3. save writes it, but load never
     * reads it back.
     */
    public static String suffix;
    public static int startCount;
    /**
     * Number of the entry currently loaded; every key ends with it, e.g. "appName3" for matrix 3.
     */
    public static int matrix;
    public static int background;
    public static boolean pinToDrawer;
    public static boolean javaScript;
    public static boolean domainMode;
    public static boolean mixedMode;
    public static boolean wideView;
    public static boolean desktopSite;
    public static long lastStarted;
    public static String name;
    public static String category;
    public static String homeUrl;
    public static String crossDomains;
    /**
     * Reset to an empty string on each load and never written by save.
     */
    public static String status;

    public static void normalizeHomeUrl() {
        AppSettings.homeUrl = AppSettings.homeUrl.endsWith("/") ?
                AppSettings.homeUrl.substring(0, AppSettings.homeUrl.length() - 1) :
                AppSettings.homeUrl;

        AppSettings.homeUrl = AppSettings.homeUrl.contains("web.wechat.com") ?
                "https://web.wechat.com/" :
                AppSettings.homeUrl;

        AppSettings.homeUrl = AppSettings.homeUrl.contains("web.whatsapp.com") ?
                "https://web.whatsapp.com/" :
                AppSettings.homeUrl;

        // Only on an entry with startCount 0 do three hosts force desktopSite on. Afterwards the
        // stored value is kept as is, and nothing here ever turns it off.
        if (AppSettings.startCount == 0) {
            if (AppSettings.homeUrl.contains("twitter.com")) {
                AppSettings.desktopSite = true;
            }

            if (AppSettings.homeUrl.contains("web.wechat.com")) {
                AppSettings.desktopSite = true;
            }

            if (AppSettings.homeUrl.contains("web.whatsapp.com")) {
                AppSettings.desktopSite = true;
            }
        }
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getBackground(Context context, int matrix) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("appBackground" + matrix, 0);
    }

    public static String getName(Context context, int matrix) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("appName" + matrix, "");
    }

    /**
     * Missing keys fall back to defaults. Strings become empty. wideView, mixedMode, domainMode
     * and javaScript become true, desktopSite and pinToDrawer false, and numbers 0.
     */
    public static String load(Context context, int matrix) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        AppSettings.matrix = matrix;

        AppSettings.suffix = "m" + AppSettings.matrix;
        AppSettings.name = preferences.getString("appName" + matrix, "");
        AppSettings.category = preferences.getString("appCategory" + matrix, "");
        AppSettings.homeUrl = preferences.getString("appHomeUrl" + matrix, "");
        AppSettings.crossDomains = preferences.getString("appCrossDomains" + matrix, "");
        AppSettings.desktopSite = preferences.getBoolean("appDesktopSite" + matrix, false);
        AppSettings.wideView = preferences.getBoolean("appWideView" + matrix, true);
        AppSettings.mixedMode = preferences.getBoolean("appMixedMode" + matrix, true);
        AppSettings.domainMode = preferences.getBoolean("appDomainMode" + matrix, true);
        AppSettings.javaScript = preferences.getBoolean("appJavaScript" + matrix, true);
        AppSettings.pinToDrawer = preferences.getBoolean("appPinToDrawer" + matrix, false);
        AppSettings.background = preferences.getInt("appBackground" + matrix, 0);
        AppSettings.startCount = preferences.getInt("appStartCount" + matrix, 0);
        AppSettings.lastStarted = preferences.getLong("appLastStarted" + matrix, 0L);
        AppSettings.status = "";

        return AppSettings.homeUrl;
    }

    /**
     * The matrix argument only picks the keys; the static matrix and suffix are left as loaded.
     * Saving under a different number than was loaded therefore copies the loaded entry to that
     * number.
     */
    public static void save(Context context, int matrix) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();

        AppSettings.normalizeHomeUrl();

        // appMatrix and appSuffix are written here, but load reads neither.
        editor.putInt("appMatrix" + matrix, matrix);
        editor.putString("appSuffix" + matrix, AppSettings.suffix);
        editor.putString("appName" + matrix, AppSettings.name);
        editor.putString("appCategory" + matrix, AppSettings.category);
        editor.putString("appHomeUrl" + matrix, AppSettings.homeUrl);
        editor.putString("appCrossDomains" + matrix, AppSettings.crossDomains);
        editor.putBoolean("appDesktopSite" + matrix, AppSettings.desktopSite);
        editor.putBoolean("appWideView" + matrix, AppSettings.wideView);
        editor.putBoolean("appMixedMode" + matrix, AppSettings.mixedMode);
        editor.putBoolean("appDomainMode" + matrix, AppSettings.domainMode);
        editor.putBoolean("appJavaScript" + matrix, AppSettings.javaScript);
        editor.putBoolean("appPinToDrawer" + matrix, AppSettings.pinToDrawer);
        editor.putInt("appBackground" + matrix, AppSettings.background);
        editor.putInt("appStartCount" + matrix, AppSettings.startCount);
        editor.putLong("appLastStarted" + matrix, AppSettings.lastStarted);

        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
}
