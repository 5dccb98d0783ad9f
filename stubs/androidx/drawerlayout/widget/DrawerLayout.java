// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout whose start-gravity child is a drawer, hidden until opened (by code or a swipe from the edge).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private int lockMode;
    /** Where a swipe from the start edge began, or -1. */
    private float edgeDownX = -1;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A drawer child starts closed. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child == e(Gravity.START)) child.setVisibility(GONE);
    }

    /**
     * As the library's: a swipe from the start edge opens the drawer, a touch beside the open drawer closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    /** Keeps a swipe that no child took. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || edgeDownX >= 0;
    }

    private boolean track(MotionEvent event) {
        View drawer = e(Gravity.START);
        if (drawer == null) return false;
        float edge = 20 * getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The library closes when such a tap lifts; this stub closes at once on the press.
            if (m(drawer) && event.getX() > drawer.getRight()) {
                b();
                return true;
            }
            edgeDownX = !m(drawer) && event.getX() < edge ? event.getX() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDownX >= 0 && event.getX() - edgeDownX > edge) {
            edgeDownX = -1;
            openDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /** Opens the drawer of that gravity, unless locked closed. */
    public void openDrawer(int gravity) {
        View drawer = e(gravity);
        // In the library, locked closed stops only the user, and code may still open the drawer;
        // here the call is refused too.
        if (drawer != null && lockMode != LOCK_MODE_LOCKED_CLOSED) drawer.setVisibility(VISIBLE);
    }

    /** closeDrawers. */
    public void b() {
        // Only the start drawer closes, while the library's closeDrawers closes every drawer.
        View drawer = e(Gravity.START);
        if (drawer != null) drawer.setVisibility(GONE);
    }

    /** The drawer child with that gravity, or null. */
    public View e(int gravity) {
        int side = side(gravity);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (side(((LayoutParams) child.getLayoutParams()).gravity) == side) return child;
        }
        return null;
    }

    /** isDrawerOpen. */
    public static boolean m(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Locked closed closes the drawer and keeps it closed. */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) b();
    }

    /** Left or right for a gravity, 0 for none (the content). */
    private int side(int gravity) {
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
