/*
 * Updates shared static counters on HomeFragment from callbacks of its m2.c_2 base and toggles the
 * given layout. A failure hides the layout, and e shows it and zeroes the failure count. Every
 * callback except E clears adShown.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.dialogs.StashPreferences;

public final class PlayerStateListener extends m2.c_2 {
    public final HomeFragment host;
    public final LinearLayout layout;
    public final Context context;

    @Override
    public final void E() {
        // Counts the click, passing whether the web view is VISIBLE.
        StashPreferences.adsClicked = StashPreferences.recordAdClick(this.context, this.host.webView.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void c(m2.j_2 error) {
        // On c, advances adLoadFailCount and hides the layout.
        HomeFragment.adLoadFailCount++;
        HomeFragment.adShown = false;
        this.layout.setVisibility(View.GONE);
    }

    @Override
    public final void d() {
        // Counts the impression without touching the layout.
        HomeFragment.adImpressionCount++;
        HomeFragment.adShown = false;
    }

    @Override
    public final void e() {
        // The guard means the fail count and adShown are reset only when the layout was hidden; a
        // call while it is VISIBLE changes nothing.
        if (this.layout.getVisibility() != View.VISIBLE) {
            HomeFragment.adLoadFailCount = 0;
            HomeFragment.adShown = false;
            this.layout.setVisibility(View.VISIBLE);
        }
    }

    public PlayerStateListener(HomeFragment homeFragment, LinearLayout linearLayout, Context context) {
        this.host = homeFragment;
        this.layout = linearLayout;
        this.context = context;
    }
}
