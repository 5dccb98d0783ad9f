/*
 * Abstract receiver for the three outcomes of a biometric prompt; each subclass decides what an
 * error code, failure or success does.
 */
package app.biometric;

/**
 * The results of a biometric prompt, handed on by the biometric view model.
 */
public abstract class BiometricCallback {

    public abstract void onAuthenticationError(int errorCode);

    public abstract void onAuthenticationFailed();

    public abstract void onAuthenticationSucceeded();
}
