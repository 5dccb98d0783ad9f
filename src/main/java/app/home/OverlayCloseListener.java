/*
 * A single-purpose click handler that delegates to the fragment's chrome client, so the close
 * button and the back key leave fullscreen by the same call.
 */
package app.home;

import android.view.View;

/**
 * HomeFragment.overlayCloseButton's click: leaves fullscreen video, which the back key asks for
 * while the overlay (the video container) is visible.
 */
public final class OverlayCloseListener implements View.OnClickListener {
    public final HomeFragment host;

    public OverlayCloseListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // chromeClient is read at click time, not at construction.
        this.host.chromeClient.onHideCustomView();
    }
}
