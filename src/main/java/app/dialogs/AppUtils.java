/*
 * Static, stateless helpers used across the dialogs and the home screen: haptic patterns, exiting
 * and full process restarts, keyboard hiding, a reversible scrambling of stored strings, recursive
 * folder deletion and sizing, date and URL formatting, and the review prompt shown on exit. The
 * only shared state they touch is the default SharedPreferences keys stashPrepareRestart and
 * stashReviewPrompt and HomeFragment's static url and isRendererGone. checkReviewPrompt either
 * exits at once or shows the prompt and leaves the exit to its button listeners.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.b_2;

import app.home.HomeFragment;

import com.misarex.stashx.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Static helpers shared by the dialogs and the home screen.
 */
@SuppressLint("ApplySharedPref")
public final class AppUtils {

    /**
     * Repeating key for xor; since XOR is its own inverse, the same key both scrambles and
     * restores.
     */
    private static final byte[] KEY = "stashx".getBytes(StandardCharsets.UTF_8);

    /**
     * Codes: -1 tap, -2 refusal (two short pulses), -3 long press, -4 fatal (two long pulses).
     */
    public static void vibrate2(Context context, int code) {
        // Each waveform alternates off and on durations in ms, starting with an off delay of 0;
        // for example -2 gives 40 on, 60 off, 40 on. Any unknown code falls back to the 15 ms tap.
        long[] pattern = code == -2 ? new long[]{0, 40, 60, 40} : code == -3 ? new long[]{0, 80}
                : code == -4 ? new long[]{0, 300, 100, 300} : new long[]{0, 15};
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
    }

    /**
     * Finishes the task and removes it from the recent apps; the process is left to the system.
     */
    public static void exitApp(Activity activity) {
        activity.finishAndRemoveTask();
    }

    /**
     * Starts the enabled launcher entry (MainActivity or the calculator alias) on a fresh task,
     * finishes this one and ends the process, so the app starts afresh: WebView takes the slot's
     * data folder only once per process. home drops the last page (the slot opens at its start
     * page) and unlocked stores stashPrepareRestart, which lets the next lock check pass once.
     * Only switching slots passes unlocked; "cancel and lock" and the restarts after a lockout or
     * a stuck page lock as usual.
     */
    public static void restartApp(Activity activity, boolean home, boolean unlocked) {
        if (home) {
            HomeFragment.url = "";
        }
        // the restarted app has a new renderer, and checkLock skips nothing because of the old one
        HomeFragment.isRendererGone = false;
        if (unlocked) {
            // commit, not apply, because the process is killed a few lines below and an
            // asynchronous write could be lost; this is why the class suppresses ApplySharedPref.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("stashPrepareRestart", true).commit();
        }
        // NEW_TASK together with CLEAR_TASK clears the existing task before the launch activity
        // starts.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        if (manager != null) {
            // Flag 0 hides the keyboard unconditionally; view only supplies the window token, so
            // any view attached to the window works.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Base64 of the UTF-8 bytes XORed with a fixed key; "" stays "".
     */
    public static String encrypt(String value) {
        return Base64.encodeToString(xor(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String value) {
        // Reverses encrypt: decode the Base64, XOR again with the same key and read the result as
        // UTF-8. Input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return new String(xor(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // Changes the passed array in place and returns it. The key byte used is i modulo the
            // key length, so with a key of length 6, byte index 7 takes key byte 1.
            bytes[i] ^= KEY[i % KEY.length];
        }
        return bytes;
    }

    public static void deleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are deleted first because a directory must be empty before File.delete can
        // remove it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Bytes of all files below the path; 0 when it does not exist.
     */
    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file's length is its size; a missing path also lands here and File.length
            // gives 0. An empty directory gets an empty array and sums to 0 below.
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * A relative label such as "5 minutes ago"; "" for 0 (never).
     */
    public static String getDateTimeAgo(Context context, long time) {
        // Negative times are treated like 0.
        if (time <= 0) {
            return "";
        }
        // MINUTE_IN_MILLIS is the smallest unit reported, so times less than a minute apart are
        // given at minute resolution.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatDateTime(Activity activity, long time) {
        Date date = new Date(time);
        // Medium date and time in the device's locale and 12 or 24 hour setting, joined by one
        // space.
        return DateFormat.getMediumDateFormat(activity).format(date) + " "
                + DateFormat.getTimeFormat(activity).format(date);
    }

    public static boolean isDeviceSecure(Activity activity) {
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        // False both when the keyguard service is unavailable and when no secure lock is set.
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /**
     * Scheme and host, e.g. "https://example.com" for "https://example.com/a"; "" without a host.
     */
    public static String getHostUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost() == null ? "" : uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * At most max characters, the last one an ellipsis when cut.
     */
    public static String truncate(String value, int max) {
        // For example "abcdef" with max 4 gives "abc…". When the value is longer than max, max
        // must be at least 1, or substring(0, -1) throws.
        return value.length() <= max ? value : value.substring(0, max - 1) + "\u2026";
    }

    public static CharSequence underlinedBold(String value) {
        SpannableString text = new SpannableString(value);
        // Both spans cover the whole text with flags 0.
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
        return text;
    }

    public static void showToast(Context context, String title, String message) {
        Toast.makeText(context, title + "\n" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK for a context that is no activity. Without an app to
     * handle the intent nothing happens.
     */
    public static void startActivitySafely(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Only ActivityNotFoundException is swallowed; other exceptions, such as
            // SecurityException, still propagate.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Asks for a review before the app exits, else just exits. Rate and later both exit the app.
     */
    public static void checkReviewPrompt(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default 0 means never prompted, so now minus 0 always exceeds 30 days and only the
        // launch count gates the first prompt. A prompt put off at time T is due again once now
        // minus T reaches 30 days.
        long prompted = prefs.getLong("stashReviewPrompt", 0);
        // Due from the 10th start on, unless reviewed (2) or put off "later" under 30 days ago.
        if (prompted == 2 || StashPreferences.getLaunchCount(activity) < 10
                || System.currentTimeMillis() - prompted < 30 * DateUtils.DAY_IN_MILLIS) {
            exitApp(activity);
            return;
        }
        b_2.a_2 builder = new b_2.a_2(activity);
        builder.a.e = activity.getString(R.string.title_review);
        builder.a.g = activity.getString(R.string.message_review);
        builder.e(activity.getString(R.string.button_rate));
        builder.b(activity.getString(R.string.button_later), null);
        b_2 dialog = builder.a();
        dialog.show();
        // Both button listeners share this one editor on the same preferences, so whichever button
        // is pressed writes through it.
        SharedPreferences.Editor editor = prefs.edit();
        dialog.i(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PercentLockoutOrReviewListener(editor, activity, dialog, 2));
        dialog.i(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ReviewPromptListener(editor, dialog, activity, 1));
    }
}
