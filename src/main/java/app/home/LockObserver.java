/*
 * Switches the page between hidden-and-secured and shown each time the lock flag changes. Any
 * value other than "true" or "false", including null, is ignored. The static HomeFragment.isLocked
 * it sets is shared state that other code reads. The drawer and bar are restored through
 * MainActivity's static fields, so MainActivity.onCreate must have run before a "false" arrives.
 */
package app.home;

import android.view.View;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import com.misarex.stashx.MainActivity;

/**
 * Watches the lock flag (FlagStore.lockFlag()). While it is "true" the web view is INVISIBLE, the
 * window is FLAG_SECURE and the drawer actions only vibrate (isLocked); "false" shows the page
 * again, with the drawer and the bar as stored.
 */
public final class LockObserver implements Observer {
    public final HomeFragment host;

    public LockObserver(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.host;
        // F clears webView once the fragment is destroyed.
        if (homeFragment.webView == null) return;
        if ("true".equals(obj)) {
            HomeFragment.isLocked = true;
            homeFragment.webView.setVisibility(View.INVISIBLE);
            // FLAG_SECURE keeps the window's content out of screenshots and the recent-apps
            // thumbnail while the page is hidden.
            homeFragment.V().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if ("false".equals(obj)) {
            HomeFragment.isLocked = false;
            // A web view that fullscreen video made GONE stays so.
            if (homeFragment.webView.getVisibility() == View.INVISIBLE) {
                homeFragment.webView.setVisibility(View.VISIBLE);
                // The biometric prompt hid the bar and locked the drawer: both come back as stored.
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                MainActivity.navigationView.update();
            }
            // Cleared on every "false", even when the visibility branch above was skipped, so the
            // window never stays secure after an unlock.
            homeFragment.V().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
