/*
 * When its button is clicked, saves a home URL for one site index, reloads the page and closes the
 * dialog. The URL is normalized by AppSettings before it is stored under a key that ends with the
 * index.
 */
package app.home;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.AppSettings;

public final class HomeUrlSaveListener implements View.OnClickListener {
    public final HomeFragment host;
    public final int siteIndex;
    public final String homeUrl;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.host;
        int siteIndex = this.siteIndex;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeFragment.W());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        AppSettings.homeUrl = this.homeUrl;
        // Keys end with the index: site 2 reads appStartCount2, which defaults to 0, and writes
        // appHomeUrl2.
        AppSettings.startCount = defaultSharedPreferences.getInt("appStartCount" + siteIndex, 0);
        AppSettings.normalizeHomeUrl();
        edit.putString("appHomeUrl" + siteIndex, AppSettings.homeUrl);
        // commit writes synchronously, so the URL is saved before AppSettings.load and reloadPage
        // run.
        edit.commit();
        HomeFragment.appStartUrl = AppSettings.load(homeFragment.W(), siteIndex);
        homeFragment.reloadPage();
        this.dialog.dismiss();
    }

    /**
     * The constructor's argument order differs from the field order: index, dialog, fragment, then
     * URL.
     */
    public HomeUrlSaveListener(int siteIndex, AlertDialog dialog, HomeFragment homeFragment, String homeUrl) {
        this.host = homeFragment;
        this.siteIndex = siteIndex;
        this.homeUrl = homeUrl;
        this.dialog = dialog;
    }
}
