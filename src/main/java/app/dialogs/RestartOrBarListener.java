/*
 * Handles two click actions chosen by the action code. Code 0 finishes onboarding: it fills the
 * static AppSettings with a first configuration from the OnboardingPages values and saves it with
 * slot argument 1. It then stores the PIN settings in preferences, shows a restart dialog and
 * hides the onboarding dialog. Any other code treats target as a Snackbar and extra as a listener,
 * runs that listener and dismisses the snackbar.
 */
package app.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.b_2;

import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class RestartOrBarListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object extra;

    public RestartOrBarListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity = (Activity) this.target;
                b_2 dialog = (b_2) this.extra;
                //Create a new configuration for the first launcher.
                AppSettings.matrix = 1;
                AppSettings.suffix = "m1";
                AppSettings.name = OnboardingPages.appName;
                AppSettings.category = "";
                AppSettings.homeUrl = OnboardingPages.appHomeUrl;
                AppSettings.mixedMode = true;
                AppSettings.wideView = true;
                AppSettings.desktopSite = false;
                AppSettings.javaScript = true;
                AppSettings.background = 0;
                AppSettings.startCount = 0;
                AppSettings.lastStarted = 0L;
                //Save the settings.
                AppSettings.save(activity, 1);
                // The stashPincode flag is true only when a PIN was entered, and commit writes it
                // synchronously before the PIN value itself is stored.
                boolean pinNeeded = OnboardingPages.pincode.length() > 0;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("stashPincode", pinNeeded);
                editor.commit();
                StashPreferences.setPincodeValue(activity, OnboardingPages.pincode);
                StashPreferences.setPincodeConfirmation(activity, OnboardingPages.pincodeConfirmation);
                StashPreferences.setMru(activity, 1);
                //--------------------------------------------------------------------------------------------
                //Create the restart dialog.
                //--------------------------------------------------------------------------------------------
                b_2.a_2 builder = new b_2.a_2(activity);
                builder.e(activity.getString(R.string.button_restart).toUpperCase(Locale.US));
                final b_2 dialog2 = builder.a();
                dialog2.setOnShowListener(new OnboardingRestartShowListener(activity, dialog2));
                dialog2.setTitle(activity.getString(R.string.title_restart));
                dialog2.k(activity.getString(R.string.message_restart));
                // The restart dialog is shown before the onboarding dialog is hidden; hide keeps
                // that dialog object rather than dismissing it.
                dialog2.show();
                dialog.hide();
                break;
            default:
                Snackbar snackbar = (Snackbar) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.extra;
                // The wrapped listener runs first, with the clicked view passed through, and only
                // afterwards is the snackbar dismissed with the action dismiss event.
                listener.onClick(view);
                // Dismiss the snackbar.
                snackbar.b(Snackbar.Callback.DISMISS_EVENT_ACTION);
        }
    }

}
