/*
 * Static wrapper that turns force-dark off on a WebSettings, with the deprecation suppression
 * confined here.
 */
package app.webkit;

import android.webkit.WebSettings;

public final class ForceDarkOff {

    /**
     * Used on API 29 to 32 only, where setForceDark still has an effect.
     */
    @SuppressWarnings("deprecation")
    public static void apply(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
