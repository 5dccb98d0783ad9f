// Stand-in for androidx.biometric.BiometricFragment: shows the framework BiometricPrompt and hands its results to the view model's callback.
package androidx.biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.biometric.BiometricCallback;

public class BiometricFragment extends androidx.fragment.app.p_2 {
    /** androidx's ERROR_NEGATIVE_BUTTON: the framework calls the button's listener instead of an error. */
    private static final int ERROR_NEGATIVE_BUTTON = 13;

    /** The view model of the activity, set on attach. */
    public BiometricViewModel g0;
    public final Handler f0_3 = new Handler(Looper.getMainLooper());

    @Override
    public void B(Context context) {
        super.B(context);
        g0 = new ViewModelProvider(k()).a(BiometricViewModel.class);
    }

    /** getActivity. */
    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }

    /** Whether this fragment shows its own device-credential button: never, the framework prompt does. */
    public boolean e0() {
        return false;
    }

    /** Opens the device credential screen (none when no lock screen is set). */
    @SuppressWarnings("deprecation")
    public void g0() {
        Intent intent = W().getSystemService(KeyguardManager.class)
                .createConfirmDeviceCredentialIntent(g0.f.title, g0.f.description);
        if (intent != null) {
            a0(intent);
        }
    }

    /** Shows the prompt; its results reach the view model's callback, with the framework's error codes. */
    public void l0() {
        v_2 info = g0.f;
        final BiometricCallback callback = g0.e;
        CharSequence negativeText = g0.k != null ? g0.k : info.negativeText;
        // setAllowedAuthenticators exists only from API 30; the library uses older calls below
        // that, and this stub does not.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(W())
                .setTitle(info.title)
                .setSubtitle(info.subtitle)
                .setDescription(info.description)
                .setConfirmationRequired(info.confirmationRequired)
                .setAllowedAuthenticators(info.allowedAuthenticators);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, g0.d,
                    (dialog, which) -> callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON));
        }
        BiometricPrompt.AuthenticationCallback results = new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthenticationError(errorCode);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onAuthenticationSucceeded();
            }
        };
        // A new CancellationSignal is made and not kept, so nothing can cancel the prompt; the
        // library keeps one for that.
        if (g0.g != null) {
            builder.build().authenticate(g0.g, new CancellationSignal(), g0.d, results);
        } else {
            builder.build().authenticate(new CancellationSignal(), g0.d, results);
        }
    }

    /** Shows the prompt later (see f0_3). */
    public static class ShowPromptForAuthenticationRunnable implements Runnable {
        /**
         * A strong reference, where the library holds the fragment weakly and skips the run once
         * it is gone.
         */
        private final BiometricFragment fragment;

        public ShowPromptForAuthenticationRunnable(BiometricFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.l0();
        }
    }
}
