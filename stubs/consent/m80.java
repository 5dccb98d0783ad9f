// Stand-in for the ads SDK's logger (shrunk name consent.m80): hands on to android.util.Log.
package consent;

import android.util.Log;

public final class m80 {
    private static final String TAG = "Ads";

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }
}
