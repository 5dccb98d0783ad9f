/*
 * Builds the hosted-apps statistics text and puts it into prepared views. It reads up to 50
 * numbered app slots, sorts the names case-insensitively and maps each name back to its slot. For
 * each app it adds the sizes of two WebView directories and reads its start count and last start
 * time. It writes one line per app into three parallel lists (size, starts, last start) and adds a
 * summary header with totals. Bracketed parts of the lines are then greyed. Everything, including
 * the folder scans, runs inside run(), and since it sets views it must run on the UI thread.
 */
package app.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misarex.stashx.R;

import java.util.ArrayList;
import java.util.Locale;

public final class HostedAppsRefresher implements Runnable {

    public final TextView progressView;
    public final TextView appSizeView;
    public final TextView detailsView;
    public final TextView lastStartedView;
    public final Button footerButton;
    /**
     * minHeight and maxHeight are used only as the difference maxHeight - minHeight.
     */
    public final int minHeight;
    public final int maxHeight;
    public final Activity activity;
    public final TextView summaryView;

    /**
     * The parameter order puts maxHeight before minHeight, the reverse of the field order, so
     * callers must pass them in that order.
     */
    public HostedAppsRefresher(Activity activity, TextView summaryView, TextView progressView, TextView appSizeView, TextView detailsView, TextView lastStartedView, int maxHeight, int minHeight, Button footerButton) {
        this.activity = activity;
        this.summaryView = summaryView;
        this.progressView = progressView;
        this.appSizeView = appSizeView;
        this.detailsView = detailsView;
        this.lastStartedView = lastStartedView;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.footerButton = footerButton;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        TextView summaryView = this.summaryView;
        TextView progressView = this.progressView;
        TextView appSizeView = this.appSizeView;
        TextView detailsView = this.detailsView;
        TextView lastStartedView = this.lastStartedView;
        int maxHeight = this.maxHeight;
        int minHeight = this.minHeight;
        Button footerButton = this.footerButton;

        StringBuilder appSizeBuilder = new StringBuilder();
        StringBuilder detailsBuilder = new StringBuilder();
        StringBuilder lastStartedBuilder = new StringBuilder();
        final ArrayList<String> appNames = new ArrayList<>();

        // collect the non-empty app names
        int appCount = 0;
        // Slots run from 1 to 50 and empty names are skipped, so appCount always equals
        // appNames.size().
        for (int appIndex = 1; appIndex <= 50; appIndex++) {
            String appName = AppSettings.getName(activity, appIndex);
            if (appName.length() > 0) {
                appCount++;
                appNames.add(appName);
            }
        }

        // sort apps array by their names
        if (appNames.size() > 0) {
            // After sorting, list position no longer matches slot number, which is why each slot
            // is searched for again below.
            appNames.sort(String.CASE_INSENSITIVE_ORDER);
        }

        // declare cache directories path prefixes
        String dirHome = activity.getDataDir().getPath() + "/app_webview_";
        String dirCache = activity.getCacheDir().getPath() + "/webview_";

        float totalSize = 0;
        int totalCount = 0;
        final ArrayList<Integer> usedIndexes = new ArrayList<>();
        for (int a = 0; a < appCount; a++) {
            String appName = appNames.get(a);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            int appIndex = -1;
            // Maps each sorted name back to its slot number, skipping slots already listed, so two
            // apps with the same name get one line each. If no slot matches, appIndex stays -1
            // and the reads below fall back to their default values.
            for (int i = 1; i <= 50; i++) {
                if (preferences.getString("appName" + i, "").equals(appName) && !usedIndexes.contains(i)) {
                    appIndex = i;
                    usedIndexes.add(i);
                    break;
                }
            }

            // get app settings data using appIndex Integer
            String appSuffix = PreferenceManager.getDefaultSharedPreferences(activity).getString("appSuffix" + appIndex, "");
            String displayName = AppSettings.getName(activity, appIndex);
            int startCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("appStartCount" + appIndex, 0);
            long lastStartedDate = PreferenceManager.getDefaultSharedPreferences(activity).getLong("appLastStarted" + appIndex, 0);

            // get cache directories sizes
            float appHomeSize = AppUtils.getFolderSize(dirHome + appSuffix) / 1024f / 1024f;
            float appCacheSize = AppUtils.getFolderSize(dirCache + appSuffix) / 1024f / 1024f;

            // create strings
            float sumCacheSize = appHomeSize + appCacheSize;
            // The totals add up every listed app, including any whose slot was not found and so
            // read defaults.
            totalCount += startCount;
            totalSize += sumCacheSize;
            // Below 10 one decimal is kept and from 10 up none, so 3.46 shows "3.5" and 12.7 shows
            // "13". Locale.US keeps a dot as the separator.
            String sizeStr = String.format(Locale.US, (sumCacheSize < 10 ? "%.1f" : "%.0f"), sumCacheSize);
            String startStr = String.format(Locale.US, "%d", startCount);
            // A slot never started reads 0 here, the default of the getLong call above.
            String dateStr = String.format(Locale.US, "%s", AppUtils.getDateTimeAgo(activity, lastStartedDate).toLowerCase(Locale.US));

            // add line to the appSizeBuilder
            String appSizeStr = String.format(Locale.US, activity.getString(R.string.label_hosted_apps_details_a), AppUtils.truncate(displayName, 24), sizeStr);
            // %.1f prints a small negative such as -0.02 as "-0.0"; this shows it as "0".
            appSizeStr = appSizeStr.replace("-0.0", "0");
            appSizeBuilder.append(appSizeStr).append("\n");

            // add line to the detailsBuilder
            String detailsStr = String.format(Locale.US, activity.getString(R.string.label_hosted_apps_details_b), AppUtils.truncate(displayName, 24), startStr, (startCount > 1 ? "s" : ""));
            detailsBuilder.append(detailsStr).append("\n");

            // add line to the lastStartedBuilder
            String lastStartedStr = String.format(Locale.US, activity.getString(R.string.label_hosted_apps_details_c), AppUtils.truncate(displayName, 24), dateStr);
            lastStartedStr = lastStartedStr.replace(" ()", "");
            lastStartedBuilder.append(lastStartedStr).append("\n");
        }

        String totalString = activity.getString(R.string.label_hosted_apps).toUpperCase(Locale.US);
        String sumString = String.format(Locale.US, (totalSize < 10 ? "%.1f" : "%.0f"), totalSize);
        // The label's colon is replaced with the summary (app count, total size, total starts).
        // The span below starts after the first colon of the result.
        totalString = totalString.replace(":", String.format(Locale.US, activity.getString(R.string.label_hosted_apps_summary), appCount, sumString, totalCount));

        // create formatted spans
        SpannableString totalStringSpan = new SpannableString(totalString);
        // If the result has no colon, indexOf gives -1, so the span starts at 0 and covers the
        // whole string.
        totalStringSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black3, activity.getTheme())), totalString.indexOf(":") + 1, totalString.length(), 0);
        SpannableString appSizeSpan = new SpannableString(appSizeBuilder.toString());
        // Each "(" is paired with the next ")" and that range is greyed, then the scan continues
        // after it; for "Mail (12)" the range is "(12)". Because the loop requires an index above
        // 0, a "(" at the very start of the text is not greyed.
        int indexAppA = appSizeBuilder.indexOf("(");
        while (indexAppA > 0) {
            int indexAppB = appSizeBuilder.indexOf(")", indexAppA + 1);
            appSizeSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), indexAppA, indexAppB + 1, 0);
            indexAppA = appSizeBuilder.indexOf("(", indexAppB + 1);
        }
        SpannableString detailsSpan = new SpannableString(detailsBuilder.toString());
        // Same bracket scan as for the size list.
        int indexDetailsA = detailsBuilder.indexOf("(");
        while (indexDetailsA > 0) {
            int indexDetailsB = detailsBuilder.indexOf(")", indexDetailsA + 1);
            detailsSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), indexDetailsA, indexDetailsB + 1, 0);
            indexDetailsA = detailsBuilder.indexOf("(", indexDetailsB + 1);
        }
        SpannableString lastStartedSpan = new SpannableString(lastStartedBuilder.toString());
        // Same bracket scan as for the size list.
        int indexDateA = lastStartedBuilder.indexOf("(");
        while (indexDateA > 0) {
            int indexDateB = lastStartedBuilder.indexOf(")", indexDateA + 1);
            lastStartedSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), indexDateA, indexDateB + 1, 0);
            indexDateA = lastStartedBuilder.indexOf("(", indexDateB + 1);
        }

        // hide progress
        progressView.setVisibility(View.GONE);

        // apply data
        summaryView.setText(totalStringSpan);
        appSizeView.setText(appSizeSpan);
        detailsView.setText(detailsSpan);
        lastStartedView.setText(lastStartedSpan);
        // All three lists get the same minimum height in pixels, e.g. 900 and 300 give 600.
        appSizeView.setMinHeight(maxHeight - minHeight);
        detailsView.setMinHeight(maxHeight - minHeight);
        lastStartedView.setMinHeight(maxHeight - minHeight);

        // fade in the app size view
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(appSizeView, "alpha", 0, 1);
        fadeIn.setDuration(800);
        fadeIn.start();

        // show data and button
        appSizeView.setVisibility(View.VISIBLE);
        footerButton.setVisibility(View.VISIBLE);
    }
}
