// Stand-in for androidx.fragment.app.FragmentManager: hands the work on to android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** isStateSaved. */
    public boolean P() {
        return manager.isStateSaved();
    }

    /** findFragmentByTag. */
    public Fragment E(String tag) {
        return manager.findFragmentByTag(tag);
    }

    /** Runs the pending transactions. */
    public void y(boolean allowStateLoss) {
        // Ignores allowStateLoss, which AndroidX uses to skip its saved-state check.
        manager.executePendingTransactions();
    }

    /** Runs postponed transactions: the framework manager postpones none. */
    public void F() {}
}
