// Stand-in for androidx.core WindowCompat.Api16Impl (shrunk name m0.r0_2): before API 30, through the decor view's layout flags.
package m0;

import android.view.View;
import android.view.Window;

@SuppressWarnings("deprecation")
public final class r0_2 {

    public static void a(Window window, boolean decorFitsSystemWindows) {
        final int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? visibility & ~layoutFlags : visibility | layoutFlags);
    }
}
