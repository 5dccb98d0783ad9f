/*
 * Deletes one stored app slot: its preference keys, its WebView data and cache folders, and the
 * remembered most-recently-used index when that index now names an empty slot. Preferences are
 * committed before the fallback scan reads them again. The scan therefore sees the deleted slot as
 * blank. The listener then shows a restart prompt, raises the restart flag and dismisses the
 * dialog it was opened from.
 */
package app.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.home.FlagStore;

import com.misarex.stashx.R;

public final class DeleteAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    /**
     * Slot number appended to every per-app preference key and to the m<index> folder names.
     */
    public final int appIndex;

    public DeleteAppClickListener(int appIndex, Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.appIndex = appIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        SharedPreferences.Editor stashPrefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        stashPrefs.remove("appMatrix" + appIndex);
        stashPrefs.remove("appSuffix" + appIndex);
        stashPrefs.remove("appName" + appIndex);
        stashPrefs.remove("appCategory" + appIndex);
        stashPrefs.remove("appHomeUrl" + appIndex);
        stashPrefs.remove("appCrossDomains" + appIndex);
        stashPrefs.remove("appDesktopSite" + appIndex);
        stashPrefs.remove("appWideView" + appIndex);
        stashPrefs.remove("appMixedMode" + appIndex);
        stashPrefs.remove("appDomainMode" + appIndex);
        stashPrefs.remove("appJavaScript" + appIndex);
        stashPrefs.remove("appPinToDrawer" + appIndex);
        stashPrefs.remove("appBackground" + appIndex);

        stashPrefs.remove("appStartCount" + appIndex);
        stashPrefs.remove("appLastStarted" + appIndex);

        // commit writes synchronously, so the getString scan below already sees these keys as
        // removed.
        stashPrefs.commit();

        String deletePath = activity.getDataDir().getPath();

        // Folder names follow the m<index> suffix, e.g. slot 4 removes app_webview_m4 under the
        // data dir and webview_m4 under the cache dir.
        String appData = deletePath + "/app_webview_m" + appIndex;
        AppUtils.deleteFolder(appData);

        String appCache = activity.getCacheDir().getPath() + "/webview_m" + appIndex;
        AppUtils.deleteFolder(appCache);

        // if the app shown on startup no longer exists, fall back to the first app left (or -1 if none)
        int previousIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("stashPreviousMRU",0);
        String previousName = AppSettings.getName(activity, previousIndex);

        // An empty name for the remembered index means that slot is vacant, possibly because it
        // was the one just deleted.
        if (previousName.length() == 0) {
            SharedPreferences stashPrefs2 = PreferenceManager.getDefaultSharedPreferences(activity);
            int nextDownIndex = -1;
            // Takes the lowest slot from 1 to 50 that still has a name; with slots 1 to 4 empty
            // and 5 in use the MRU becomes 5, and -1 is stored when every slot is empty.
            for (int m = 1; m <= 50; m++) {
                String previousName2 = stashPrefs2.getString("appName" + m, "");
                if (previousName2.length() > 0) {
                    nextDownIndex = m;
                    break;
                }
            }
            previousIndex = nextDownIndex;

        } else {
            previousIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("stashPreviousMRU",0);
        }

        StashPreferences.setMru(activity, previousIndex);

        // prompt to restart to effect changes
        AlertDialog.Builder restart = new AlertDialog.Builder(activity);

        restart.a.e = activity.getString(R.string.title_restart);
        restart.a.g = activity.getString(R.string.message_restart);

        restart.a.n = false;
        // Only a positive button is added, and DeletedAppRestartListener handles the restart.
        restart.d(R.string.button_restart, new DeletedAppRestartListener(activity));

        restart.a().show();

        // Any exception from raising the flag is swallowed so the dismiss below still runs.
        try {
            // after dialog
            FlagStore.restartFlag().i("true");
        } catch (Exception ignored) {
        }

        // dismiss current dialog
        dialog.dismiss();
    }
}
