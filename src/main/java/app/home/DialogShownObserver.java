/*
 * Observer of a string flag that acts only on the value "true" and only while
 * MainActivity.drawerLayout is set.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.misarex.stashx.MainActivity;

/**
 * Watches the dialog-shown flag (FlagStore.dialogShownFlag()): when the PIN dialog shows, the
 * drawer closes, as showBiometricPrompt keeps it closed for its prompt.
 */
public final class DialogShownObserver implements Observer {
    public DialogShownObserver(HomeFragment host) {
    }

    @Override
    public final void onChanged(Object obj) {
        // "true".equals also handles a null value without throwing.
        if ("true".equals(obj) && MainActivity.drawerLayout != null) {
            MainActivity.drawerLayout.b();
        }
    }
}
