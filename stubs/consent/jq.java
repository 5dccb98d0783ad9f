// Stand-in for the ads SDK's flag set (shrunk name consent.jq): there are no remote flags to fetch.
package consent;

import android.content.Context;

public final class jq {
    /** The flag for initialising on a background thread. */
    public static final rr Y7 = new rr();

    /** Loads the flags; they are fixed here. */
    public static void b(Context context) {
    }
}
