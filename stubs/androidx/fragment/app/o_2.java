// Stand-in for androidx.activity.result.ActivityResultLauncher (shrunk name o_2): launches the request registered by r_2.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public class o_2 {

    private final AtomicReference<r_2> reference;

    public o_2(AtomicReference<r_2> reference) {
        this.reference = reference;
    }

    /** launch(permissions). */
    public void a(Object input) {
        reference.get().a((String[]) input);
    }
}
