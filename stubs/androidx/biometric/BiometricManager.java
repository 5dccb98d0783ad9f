// Stand-in for androidx.biometric.BiometricManager: hands on to the framework android.hardware.biometrics.BiometricManager.
package androidx.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_STATUS_UNKNOWN = -1;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 11;

    private final Context context;

    public BiometricManager(DefaultInjector injector) {
        context = injector.context;
    }

    /** Whether a weak biometric can authenticate now (BIOMETRIC_* code); unknown before API 30. */
    public int a() {
        // Below API 30 this stub always answers unknown, while the library still checks through
        // older framework services.
        if (Build.VERSION.SDK_INT < 30) {
            return BIOMETRIC_STATUS_UNKNOWN;
        }
        return context.getSystemService(android.hardware.biometrics.BiometricManager.class)
                .canAuthenticate(Authenticators.BIOMETRIC_WEAK);
    }

    public static class DefaultInjector {
        final Context context;

        public DefaultInjector(Context context) {
            this.context = context;
        }
    }
}
