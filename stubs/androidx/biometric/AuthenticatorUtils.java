// Stand-in for androidx.biometric.AuthenticatorUtils: checks BiometricManager.Authenticators combinations.
package androidx.biometric;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

public final class AuthenticatorUtils {

    /** Whether the framework prompt accepts the combination: known bits, biometric part none, strong or weak. */
    public static boolean b(int authenticators) {
        int biometric = authenticators & BIOMETRIC_WEAK;
        return (authenticators & ~(BIOMETRIC_WEAK | DEVICE_CREDENTIAL)) == 0
                && (biometric == 0 || biometric == BIOMETRIC_STRONG || biometric == BIOMETRIC_WEAK);
    }

    /** Whether the combination allows the device credential (PIN, pattern, password). */
    public static boolean a(int authenticators) {
        return (authenticators & DEVICE_CREDENTIAL) != 0;
    }
}
