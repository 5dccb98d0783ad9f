/*
 * Dialog button listener that extends HomeFragment's static allow list and then reloads its
 * WebView, in that order so the reload sees the new entry.
 */
package app.home;

import android.content.DialogInterface;

/**
 * The cross-domain dialog's allow button: the host joins crossDomainAllowed (comma separated,
 * checked with contains) for this run, and the stopped page loads again.
 */
public final class CrossDomainAllowListener implements DialogInterface.OnClickListener {
    public final HomeFragment.BrowserClient client;
    public final String host;

    public CrossDomainAllowListener(HomeFragment.BrowserClient client, String host) {
        this.client = client;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: "a.com," plus host "b.com" gives "a.com,b.com,"; a host allowed twice is
        // appended twice.
        HomeFragment.crossDomainAllowed = HomeFragment.crossDomainAllowed + this.host + ",";
        this.client.homeFragment.webView.reload();
    }
}
