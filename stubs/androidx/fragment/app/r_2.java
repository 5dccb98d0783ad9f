// Stand-in for androidx.fragment.app's registerForActivityResult listener (shrunk name r_2): asks the activity for the permissions and hands the map of grants to the callback.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class r_2 {

    /** Request code of the permission request. */
    static final int REQUEST_CODE = 1;

    private final p_2 fragment;
    private final c.b_2 contract;
    private final ActivityResultCallback<Map<String, Boolean>> callback;

    /** Makes itself the launcher's target (the reference o_2 reads). */
    public r_2(p_2 fragment, q_2 registryProvider, AtomicReference<r_2> reference, c.b_2 contract, ActivityResultCallback<Map<String, Boolean>> callback) {
        this.fragment = fragment;
        this.contract = contract;
        this.callback = callback;
        reference.set(this);
    }

    /** Launch: the activity asks; its onRequestPermissionsResult comes back through the fragment. */
    void a(String[] permissions) {
        fragment.getActivity().requestPermissions(permissions, REQUEST_CODE);
    }

    /** The answer, as the map of grants. */
    void b(String[] permissions, int[] grantResults) {
        callback.onActivityResult(contract.a(permissions, grantResults));
    }
}
