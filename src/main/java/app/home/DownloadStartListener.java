/*
 * Turns a web view download request into static download fields on HomeFragment, then asks for a
 * permission and schedules an AdClickTask one second later. MainCallbacks.onActivityResult checks
 * the same permission name and reads these same fields to enqueue the file.
 */
package app.home;

import android.os.Build;
import android.os.Handler;
import android.webkit.DownloadListener;

import app.dialogs.AppSettings;
import app.dialogs.AdClickTask;

import java.io.File;
import java.util.Locale;

public final class DownloadStartListener implements DownloadListener {
    public final HomeFragment host;

    public DownloadStartListener(HomeFragment host) {
        this.host = host;
    }

    // Derives the file name and size label, then requests the storage permission.
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        HomeFragment.downloadUrl = url;
        // Quotes are stripped and only the text after the first "=" is kept, so attachment;
        // filename="a.pdf" becomes a.pdf; with no "=", or one at the very end, the whole stripped
        // header stays.
        HomeFragment.dispositionFileName = contentDisposition.replaceAll("\"", "");
        int equalsIndex = HomeFragment.dispositionFileName.indexOf("=");
        if (equalsIndex > 0 && equalsIndex < HomeFragment.dispositionFileName.length() - 1) {
            HomeFragment.dispositionFileName = HomeFragment.dispositionFileName.substring(equalsIndex + 1);
        }
        HomeFragment.downloadExtension = mimeType;
        int slashIndex = HomeFragment.downloadExtension.indexOf("/");
        // application/pdf gives pdf; a type with no inner slash is used whole.
        if (slashIndex > 0 && slashIndex < HomeFragment.downloadExtension.length() - 1) {
            HomeFragment.downloadExtension = HomeFragment.downloadExtension.substring(slashIndex + 1);
        }
        HomeFragment.downloadTitle = AppSettings.status.trim();
        int length = AppSettings.status.length();
        // The length test uses the untrimmed status; under 3 or over 99 characters, the title
        // becomes the file name with every ".ext" removed, e.g. a.pdf gives a.
        if (length < 3 || length > 99) {
            HomeFragment.downloadTitle = HomeFragment.dispositionFileName.replace("." + HomeFragment.downloadExtension, "");
        }
        // The format depends on the whole megabyte count: 5242880 bytes is 5, so 5.0MB is shown;
        // 20971520 bytes is 20, so 20MB is shown.
        HomeFragment.downloadSizeLabel = String.format(Locale.US, contentLength / 1024 / 1024 < 10 ? "%.1fMB" : "%.0fMB", ((float) contentLength) / 1024.0f / 1024.0f);
        HomeFragment.downloadFileName = String.format(Locale.US, "%s.%s", HomeFragment.downloadTitle, HomeFragment.downloadExtension);
        // getName keeps only the last path segment, so a title of x/y with extension pdf yields
        // y.pdf.
        HomeFragment.downloadFileName = new File(HomeFragment.downloadFileName).getName();
        if (HomeFragment.resultLauncher != null) {
            // The permission name depends on the SDK level, and the result check uses the same
            // split.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                HomeFragment.resultLauncher.a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            } else {
                HomeFragment.resultLauncher.a(new String[]{"android.permission.INTERNET"});
            }
            // Handler() binds to the calling thread's looper, and the task runs 1000 ms later,
            // only when resultLauncher is set.
            new Handler().postDelayed(new AdClickTask(1, this.host), 1000);
        }
    }
}
