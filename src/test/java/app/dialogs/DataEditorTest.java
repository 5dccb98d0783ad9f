/*
 * Robolectric tests for the slot editor that opens from the drawer entries New, Copy, Edit and
 * Remove. setUp stores slot 1, mounts external storage and gives StatFs ample room, so the storage
 * check passes unless a test lowers it. open() clicks a drawer entry by its label and returns
 * LockScreenHelper.settingsDialog. save() fills name and URL and presses the positive button.
 * Results are read back from the default SharedPreferences keys appNameN and appHomeUrlN, from the
 * most recently used slot and from the latest dialog's title.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.TestSupport;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
        // These stats are replaced in refusesWhenLowStorageOrFull to trigger the low-storage
        // warning.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        activity = TestSupport.start().get();
    }

    /** The drawer's New entry opens a blank form whose save stores the next free slot and asks for a restart. */
    @Test
    public void addsSlotFromDrawer() {
        AlertDialog editor = open(R.string.title_new);
        // A blank form starts with the scheme already filled in.
        assertEquals("https://", field(editor, R.id.editAppHomeUrl).getText().toString());
        save(editor, "News", "https://news.example.com");
        assertFalse(editor.isShowing());
        // Slot 1 is taken, so the new slot becomes slot 2 and also the most recently used one.
        assertEquals("News", prefs.getString("appName2", ""));
        assertEquals("https://news.example.com", prefs.getString("appHomeUrl2", ""));
        assertEquals(2, StashPreferences.getMru(context));
        // After saving, a restart dialog is the newest dialog.
        assertEquals(activity.getString(R.string.title_restart), title(ShadowDialog.getLatestDialog()));
    }

    /** Copy opens the current slot's data and saves it as a new, unpinned slot. */
    @Test
    public void copiesSlotFromDrawer() {
        // Slot 1 is pinned so the test can show that the copy does not inherit the pin flag.
        prefs.edit().putBoolean("appPinToDrawer1", true).commit();
        AlertDialog editor = open(R.string.title_copy);
        assertEquals("Mail", field(editor, R.id.editAppName).getText().toString());
        // The URL is passed back unchanged, so only the name differs from the source.
        save(editor, "Mail 2", field(editor, R.id.editAppHomeUrl).getText().toString());
        assertEquals("Mail 2", prefs.getString("appName2", ""));
        assertEquals("https://mail.example.com", prefs.getString("appHomeUrl2", ""));
        assertFalse(prefs.getBoolean("appPinToDrawer2", true));
    }

    /** Edit changes the current slot in place; keeping its own name is allowed. */
    @Test
    public void editsSlotFromDrawer() {
        AlertDialog editor = open(R.string.title_edit);
        // The slot's own name, "Mail", is not refused as a name in use while editing it.
        save(editor, "Mail", "https://post.example.com");
        assertFalse(editor.isShowing());
        assertEquals("https://post.example.com", prefs.getString("appHomeUrl1", ""));
        // Editing must not create slot 2.
        assertEquals("", prefs.getString("appName2", ""));
    }

    /** Remove deletes the current slot and makes the previous one current. */
    @Test
    public void removesSlotFromDrawer() {
        // Remove deletes slot 2 and leaves slot 1 as the most recently used.
        TestSupport.storeSlot(context, 2, "News", "https://news.example.com");
        AlertDialog dialog = open(R.string.title_remove);
        // Remove shows a confirmation first; its positive button does the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(prefs.contains("appName2"));
        assertFalse(prefs.contains("appHomeUrl2"));
        assertEquals(1, StashPreferences.getMru(context));
        assertEquals(activity.getString(R.string.title_restart), title(ShadowDialog.getLatestDialog()));
    }

    /** A blank name, a name in use (any case) and a URL without https:// are each refused with their message. */
    @Test
    public void refusesBadInput() {
        AlertDialog editor = open(R.string.title_new);
        // A space-only name is refused as empty; each refused save keeps the dialog open with a
        // message inside it.
        save(editor, " ", "https://news.example.com");
        assertTrue(shows(editor, R.string.validation_name_empty));
        // "MAIL" clashes with the stored "Mail", so the in-use check ignores case.
        save(editor, "MAIL", "https://news.example.com");
        assertTrue(shows(editor, R.string.validation_name_in_use));
        // Only https URLs pass; plain http is refused.
        save(editor, "News", "http://news.example.com");
        assertTrue(shows(editor, R.string.validation_home_url));
        assertTrue(editor.isShowing());
        // None of the three refusals wrote a slot 2.
        assertFalse(prefs.contains("appName2"));
    }

    /** A https URL on the clipboard pre-fills a new slot and is taken off the clipboard. */
    @Test
    public void prefillsClipboardUrl() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://clip.example.com"));
        AlertDialog editor = open(R.string.title_new);
        assertEquals("https://clip.example.com", field(editor, R.id.editAppHomeUrl).getText().toString());
        // The clipboard is cleared once its URL has been taken into the form.
        assertFalse(clipboard.hasPrimaryClip());
    }

    /** Under 200 MB free only a warning shows; with all 50 slots taken nothing opens. */
    @Test
    public void refusesWhenLowStorageOrFull() {
        // The free and available counts are lowered to fall under the storage threshold, so New
        // shows only a warning and no editor.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 60000, 50944, 50944);
        assertNull(open(R.string.title_new));
        assertEquals(activity.getString(R.string.title_low_storage_space), title(ShadowDialog.getLatestDialog()));
        // Storage is restored so that only the slot limit can refuse the next attempt.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        SharedPreferences.Editor edit = prefs.edit();
        // Names for slots 2 through 50, together with slot 1 from setUp, fill all 50 slots.
        for (int n = 2; n <= 50; n++) {
            edit.putString("appName" + n, "App " + n);
        }
        edit.commit();
        // The latest dialog is kept to prove that a full table opens no dialog at all, not even a
        // warning.
        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(open(R.string.title_new));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks every drawer entry whose text equals the entry's string; if none matches, nothing is
     * clicked. After idling it returns whatever settingsDialog holds, which the tests read as null
     * when nothing opened.
     */
    private AlertDialog open(int entry) {
        ViewGroup entries = MainActivity.navigationView.entries;
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView view = (TextView) entries.getChildAt(i);
            if (view.getText().toString().equals(activity.getString(entry))) {
                view.performClick();
            }
        }
        TestSupport.idle();
        return (AlertDialog) LockScreenHelper.settingsDialog;
    }

    private static EditText field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Sets both fields before pressing the positive button, then idles so the validation or save
     * and any follow-up dialog have run.
     */
    private static void save(AlertDialog editor, String name, String url) {
        field(editor, R.id.editAppName).setText(name);
        field(editor, R.id.editAppHomeUrl).setText(url);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * The title is read through the shadow, so the latest dialog must be an AlertDialog or the
     * cast fails.
     */
    private static String title(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    /**
     * Searches the dialog's whole view tree for the message text, so a validation shown anywhere
     * inside the dialog is found.
     */
    private boolean shows(Dialog dialog, int message) {
        return TestSupport.find(dialog.getWindow().getDecorView(), activity.getString(message));
    }
}
