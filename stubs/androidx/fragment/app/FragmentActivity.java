// Stand-in for androidx.fragment.app.FragmentActivity: an android.app.Activity with the framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;

public class FragmentActivity extends Activity {

    /** getSupportFragmentManager. */
    public FragmentManager F() {
        // Returns a new wrapper on each call; AndroidX returns one shared manager.
        return new FragmentManager(getFragmentManager());
    }

    /** Invalidates the options menu (p_2.B.V()). */
    public void V() {
        invalidateOptionsMenu();
    }

    /** Hands permission answers on to the fragments (see p_2.onRequestPermissionsResult). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
