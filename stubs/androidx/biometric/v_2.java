// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo (shrunk name v_2): what the prompt shows and allows.
package androidx.biometric;

public class v_2 {
    final CharSequence title;
    final CharSequence subtitle;
    final CharSequence description;
    final CharSequence negativeText;
    final boolean confirmationRequired;
    final int allowedAuthenticators;

    /**
     * Unlike the library's builder, rejects no empty title or missing negative text.
     */
    public v_2(CharSequence title, CharSequence subtitle, CharSequence description, CharSequence negativeText,
               boolean confirmationRequired, int allowedAuthenticators) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeText = negativeText;
        this.confirmationRequired = confirmationRequired;
        this.allowedAuthenticators = allowedAuthenticators;
    }
}
