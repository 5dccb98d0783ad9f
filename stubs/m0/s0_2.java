// Stand-in for androidx.core WindowCompat.Api30Impl (shrunk name m0.s0_2): hands on to Window.setDecorFitsSystemWindows.
package m0;

import android.view.Window;

public final class s0_2 {

    public static void a(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
