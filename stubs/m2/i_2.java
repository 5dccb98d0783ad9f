// Stand-in for the ads SDK's BaseAdView (shrunk name m2.i_2): an empty FrameLayout that loads nothing and answers every request with "no ad".
package m2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private String adUnitId;
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is ever shown, so the size is not used. */
    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: no connection is opened; the listener hears "no ad" on the main thread. */
    public void a(e_2 request) {
        final c_2 target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.c(new j_2()));
    }
}
