/*
 * Handles two callbacks for HomeFragment: a permission result that enqueues the pending download
 * through DownloadManager, and an observed change that steps back through the panel, the overlay
 * and the web view. Both use static state on HomeFragment: the download fields that
 * DownloadStartListener fills in, and the shared exitHintTime and snackbarTime stamps. Each
 * download snackbar pushes these stamps forward to hold off the exit hint. If getting the service,
 * building the request or enqueueing fails, the code vibrates via AppUtils.vibrate2 and stops
 * without showing a snackbar.
 */
package app.home;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;
import com.google.android.material.snackbar.Snackbar;

import app.dialogs.AppSettings;
import app.dialogs.AppUtils;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public final class MainCallbacks implements ActivityResultCallback, Observer {
    public final HomeFragment host;

    public MainCallbacks(HomeFragment host) {
        this.host = host;
    }

    // Permission result: enqueue the pending download or report the failure.
    @Override
    public final void onActivityResult(Object obj) {
        HomeFragment homeFragment = this.host;
        Map map = (Map) obj;
        // The result map is keyed by permission name. The key comes from the same SDK split that
        // DownloadStartListener uses, and a missing key counts as denied.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ((Boolean) map.getOrDefault("android.permission.WRITE_EXTERNAL_STORAGE", Boolean.FALSE)).booleanValue() : ((Boolean) map.getOrDefault("android.permission.INTERNET", Boolean.FALSE)).booleanValue();
        if (!granted) {
            // The stamps are set 3366 ms ahead, past the 3333 ms snackbar. Because onChanged needs
            // exitHintTime < now - 3333, a failure at t=0 holds off the exit hint until after
            // t=6699.
            HomeFragment.snackbarTime = HomeFragment.exitHintTime = System.currentTimeMillis() + 3333 + 33;
            Snackbar snackbar = Snackbar.make(homeFragment.V().findViewById(android.R.id.content), homeFragment.getString(R.string.message_download_error), 3333);
            snackbar.setAction(homeFragment.getString(R.string.button_got_it), new NoOpClickListener());
            snackbar.k();
            snackbar.l();
            return;
        }
        // Each lookup is guarded on its own; a failure leaves its variable null, and the check
        // below catches that.
        DownloadManager downloadManager = null;
        try {
            downloadManager = (DownloadManager) homeFragment.V().getSystemService(Context.DOWNLOAD_SERVICE);
        } catch (Exception ignored) {
        }
        DownloadManager.Request request = null;
        try {
            // The URL is trimmed before parsing; if the Request constructor throws, request stays
            // null.
            request = new DownloadManager.Request(Uri.parse(HomeFragment.downloadUrl.trim()));
        } catch (Exception ignored) {
        }
        if (downloadManager == null || request == null) {
            AppUtils.vibrate2(homeFragment.W(), -2);
            return;
        }
        try {
            // An existing file with the same name in the public Downloads folder is deleted first.
            // This happens only when storage is mounted, the file is a regular file, and its
            // canonical parent is the canonical Downloads folder, so a name that resolves
            // elsewhere is left alone. Any exception here is ignored and the download still goes
            // ahead.
            String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + HomeFragment.downloadFileName;
            boolean deleted = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(targetPath);
                File downloadsDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS);
                if (file.exists() && file.isFile() && downloadsDir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile()) && file.delete()) {
                    deleted = true;
                }
            }
            if (deleted) {
                new DownloadManager.Query();
            }
        } catch (Exception ignored) {
        }
        request.setTitle(HomeFragment.downloadTitle);
        Locale locale = Locale.US;
        // The description is the app name followed by the home URL in parentheses.
        request.setDescription(String.format(locale, "%s (%s)", homeFragment.getString(R.string.app_name), AppSettings.homeUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Both mobile and Wi-Fi are allowed, and the download is not held back by metered,
        // roaming, uncharged or non-idle states.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverMetered(true);
        request.setAllowedOverRoaming(true);
        request.setRequiresCharging(false);
        request.setRequiresDeviceIdle(false);
        // These two calls are made only below Q; from Q on these settings are deprecated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
        }
        try {
            // Setting the destination and enqueueing share one try, so a failure in either
            // vibrates and returns before the success snackbar.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, HomeFragment.downloadFileName);
            downloadManager.enqueue(request);
        } catch (Exception ignored) {
            AppUtils.vibrate2(homeFragment.W(), -2);
            return;
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        String actionLabel = homeFragment.getString(R.string.message_download_action).toUpperCase(Locale.ROOT);
        String message = String.format(locale, "%s \"%s\" [%s]", homeFragment.getString(R.string.message_download_enqueue), HomeFragment.downloadTitle, HomeFragment.downloadSizeLabel);
        // This is the same 3366 ms push as on the failure path. The action passes mode 0 to
        // DownloadsOrExitListener, while the exit hint passes mode 1.
        HomeFragment.snackbarTime = HomeFragment.exitHintTime = System.currentTimeMillis() + 3333 + 33;
        Snackbar snackbar = Snackbar.make(homeFragment.V().findViewById(android.R.id.content), message, 3333);
        snackbar.setAction(actionLabel, new DownloadsOrExitListener(homeFragment, 0));
        snackbar.k();
        snackbar.l();
    }

    // Back navigation: close the panel or overlay, else step back in the web view and offer to exit.
    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.host;
        // The checks run in order: an open panel is handled first, then a visible overlay through
        // its close button, then the web view. If the web view is INVISIBLE, nothing happens.
        if (MainActivity.panelView.isShown()) {
            MainActivity.drawerLayout.b();
        } else if (HomeFragment.overlayContainer.getVisibility() == View.VISIBLE) {
            homeFragment.overlayCloseButton.callOnClick();
        } else if (homeFragment.webView.getVisibility() != View.INVISIBLE) {
            if (homeFragment.webView.canGoBack()) {
                homeFragment.webView.goBack();
            } else {
                // With no history to go back to, pageUp(true) moves to the top of the page instead
                // of navigating.
                homeFragment.webView.pageUp(true);
            }
            // The exit hint appears at most once per 3333 ms after exitHintTime.
            if (HomeFragment.exitHintTime < System.currentTimeMillis() - 3333L) {
                // message_app_home is used as a format string and filled with the name of the
                // selected site.
                String message = String.format(Locale.US, homeFragment.getString(R.string.message_app_home), AppSettings.getName(homeFragment.W(), HomeFragment.selectedAppIndex));
                int start = message.indexOf("(");
                int end = message.indexOf(")") + 1;
                // A snackbar appears only if the message has "(" at index 1 or later and a ")".
                // For "Home (Site)", start is 5, end is 11, and "(Site)" is coloured.
                if (start >= 1 && end >= 2) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(message);
                    // The span colour is R.color.full_transparency, resolved against the
                    // activity's theme.
                    builder.setSpan(new ForegroundColorSpan(homeFragment.p().getColor(R.color.full_transparency, homeFragment.V().getTheme())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Snackbar snackbar = Snackbar.make(homeFragment.V().findViewById(android.R.id.content), builder, 3333);
                    snackbar.k();
                    snackbar.setAction(homeFragment.getString(R.string.menu_exit), new DownloadsOrExitListener(homeFragment, 1));
                    snackbar.l();
                    // The stamps update only when the snackbar is shown, so a message without a
                    // bracket pair repeats this check on every event.
                    HomeFragment.snackbarTime = HomeFragment.exitHintTime = System.currentTimeMillis();
                }
            }
        }
    }
}
