// Stand-in for androidx.biometric.BiometricViewModel: the prompt's state, shared by the activity and BiometricFragment.
package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

public class BiometricViewModel {
    /** Runs the callback. */
    public Executor d;
    /** Hears the prompt's result. */
    public app.biometric.BiometricCallback e;
    /** What the prompt shows. */
    public v_2 f;
    /** The crypto object to authenticate with, or null. */
    public BiometricPrompt.CryptoObject g;
    /** Negative button text replacing the one in f, or null. */
    public CharSequence k;
    /** Waiting for the device credential screen's result. */
    public boolean n;
    /** The prompt is to be shown after a delay. */
    public boolean p;
}
