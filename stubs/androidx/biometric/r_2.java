// Stand-in for androidx.biometric.BiometricManager under its shrunk name r_2 (injector c_2): the same class.
package androidx.biometric;

import android.content.Context;

public class r_2 extends BiometricManager {

    public r_2(c_2 injector) {
        super(injector);
    }

    public static class c_2 extends DefaultInjector {

        public c_2(Context context) {
            super(context);
        }
    }
}
