// Stand-in for androidx.appcompat.app.ActionBar (shrunk name e.a_2): hands the work on to android.app.ActionBar.
package e;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** isShowing. */
    public boolean i() {
        return bar.isShowing();
    }

    public boolean isShowing() {
        return bar.isShowing();
    }

    /** hide. */
    public void g() {
        bar.hide();
    }

    public void hide() {
        bar.hide();
    }

    /** show. */
    public void z() {
        bar.show();
    }

    /** openOptionsMenu: the framework bar's own (android-all has it; the SDK stubs hide it). */
    public boolean n() {
        return bar.openOptionsMenu();
    }

    /** getSubtitle. */
    public CharSequence e() {
        return bar.getSubtitle();
    }

    /** setSubtitle. */
    public void w(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    /** setTitle. */
    public void x(CharSequence title) {
        bar.setTitle(title);
    }

    /** setDisplayShowTitleEnabled. */
    public void r(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }
}
