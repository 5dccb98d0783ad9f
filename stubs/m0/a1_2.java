// Stand-in for androidx.core WindowInsetsControllerCompat.Impl20 (shrunk name m0.a1_2): before API 30, through View.setSystemUiVisibility.
package m0;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

@SuppressWarnings("deprecation")
public final class a1_2 extends a4.v8 {
    private final View decorView;

    public a1_2(Window window, View decorView) {
        this.decorView = decorView;
    }

    /** The visibility flags that hide the bars of the given type mask. */
    private static int flags(int types) {
        return ((types & WindowInsets.Type.statusBars()) != 0 ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0)
                | ((types & WindowInsets.Type.navigationBars()) != 0 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    }

    private void set(int clear, int add) {
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & ~clear) | add);
    }

    /**
     * Only the status and navigation bits are read; other types, the keyboard among them, are
     * ignored.
     */
    @Override
    public void m(int types) {
        set(flags(types), 0);
    }

    /** 0 shows the bars by touch, 1 by swipe (immersive), 2 transiently by swipe (sticky). */
    @Override
    public void l(int behavior) {
        set(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                behavior == 1 ? View.SYSTEM_UI_FLAG_IMMERSIVE
                        : behavior == 2 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
    }

    @Override
    public void h() {
        set(0, flags(WindowInsets.Type.systemBars()));
    }
}
