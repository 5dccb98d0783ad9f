// Stand-in for androidx.core WindowInsetsControllerCompat.Impl30 (shrunk name m0.c1_2): hands on to Window.getInsetsController().
package m0;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class c1_2 extends a4.v8 {
    private final WindowInsetsController controller;

    public c1_2(Window window) {
        controller = window.getInsetsController();
    }

    @Override
    public void m(int types) {
        controller.show(types);
    }

    @Override
    public void l(int behavior) {
        controller.setSystemBarsBehavior(behavior);
    }

    @Override
    public void h() {
        // It always hides systemBars(), where the library's hide takes a type mask.
        controller.hide(WindowInsets.Type.systemBars());
    }
}
