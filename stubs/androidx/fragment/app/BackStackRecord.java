// Stand-in for androidx.fragment.app.BackStackRecord: hands the work on to an android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class BackStackRecord {

    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Adds the fragment with its tag in the container (0: none); op is always 1, add. */
    public void h(int containerId, Fragment fragment, String tag, int op) {
        transaction.add(containerId, fragment, tag);
    }

    /** Commits; the code always allows state loss. */
    public void f(boolean allowStateLoss) {
        // Ignores allowStateLoss; AndroidX given false throws once state is saved.
        transaction.commitAllowingStateLoss();
    }
}
