/*
 * Robolectric tests for the security settings dialog opened from the drawer. open() clicks the
 * drawer's security entry and then the PIN button so that the PIN fields are shown, and save()
 * fills PIN and confirmation before pressing the positive button. The tests check what lands in
 * preferences and StashPreferences, which launcher component PackageManager has enabled, and that
 * a restart resolves to the alias.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.TestSupport;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        activity = TestSupport.start().get();
    }

    /** The security settings store every option and swap the launcher entries; a restart then starts the alias. */
    @Test
    public void securitySettingsSaveAllOptionsAndSwitchAlias() {
        AlertDialog dialog = open();
        // Pressing the PIN button inside open() is what made these entries visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pincode_entries).getVisibility());
        dialog.findViewById(R.id.buttonBiometrics).performClick();
        // This radio choice is stored as authentication strategy 1.
        dialog.findViewById(R.id.radioButton23).performClick();
        dialog.findViewById(R.id.checkboxNavBarOption).performClick();
        dialog.findViewById(R.id.checkboxAliasOption).performClick();
        // Saving only succeeds here because the PIN and its confirmation match and have four or
        // more digits.
        save(dialog, "2468", "2468");
        assertFalse(dialog.isShowing());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        assertTrue(StashPreferences.isPincodeEnabled(context));
        assertEquals("2468", StashPreferences.getPincodeValue(context));
        assertTrue(preferences.getBoolean("stashBiometrics", false));
        assertEquals(1, preferences.getInt("stashAuthenticationStrategy", 0));
        assertTrue(preferences.getBoolean("stashNavBarAlwaysVisible", false));
        assertTrue(preferences.getBoolean("stashApplicationAlias", false));
        PackageManager manager = context.getPackageManager();
        // Turning the alias on disables the MainActivity component and enables the alias, so the
        // launcher entry switches.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                manager.getComponentEnabledSetting(new ComponentName(context, MainActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                manager.getComponentEnabledSetting(new ComponentName(context, "com.misarex.stashx.MainActivityAlias")));
        ViewGroup entries = MainActivity.navigationView.entries;
        // The last drawer entry leads to the restart dialog, and its neutral button starts the new
        // activity.
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        TestSupport.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // MainActivity is disabled, so the restart intent resolves to the alias.
        assertEquals("com.misarex.stashx.MainActivityAlias", manager.resolveActivity(restart, 0).activityInfo.name);
    }

    /** The security dialog refuses a PIN shorter than 4 digits and a confirmation that differs, and stays open. */
    @Test
    public void securitySettingsRefuseBadPin() {
        AlertDialog dialog = open();
        // Three digits are too short; the dialog stays open.
        save(dialog, "123", "123");
        assertTrue(dialog.isShowing());
        // A confirmation that differs is refused.
        save(dialog, "1234", "1243");
        assertTrue(dialog.isShowing());
        // Eight digits with a differing confirmation are refused as well, since length alone does
        // not pass.
        save(dialog, "11223344", "55667788");
        assertTrue(dialog.isShowing());
        assertFalse(StashPreferences.isPincodeEnabled(context));
        // None of the refused saves turned the PIN on or stored a value.
        assertEquals("", StashPreferences.getPincodeValue(context));
    }

    /**
     * Opens the dialog through the drawer and returns settingsDialog after pressing its PIN
     * button; the tests rely on that button having shown the PIN fields.
     */
    private static AlertDialog open() {
        MainActivity.navigationView.security.performClick();
        TestSupport.idle();
        AlertDialog dialog = LockScreenHelper.settingsDialog;
        dialog.findViewById(R.id.buttonPincode).performClick();
        return dialog;
    }

    /**
     * Idling lets the positive button's validation and any dismiss run before the caller checks.
     */
    private static void save(AlertDialog dialog, String pin, String confirmation) {
        ((EditText) dialog.findViewById(R.id.editPincodeValue)).setText(pin);
        ((EditText) dialog.findViewById(R.id.editPincodeConfirmation)).setText(confirmation);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
