/*
 * Holds the root layout, the video container and the WebView as final fields set once in the
 * constructor, so HomeFragment reaches them without looking them up again.
 */
package app.databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.fragment_home that HomeFragment keeps, found by HomeFragment itself.
 */
public final class HomeBinding {

    public final ConstraintLayout root;
    public final FrameLayout videoContainer;
    public final WebView webView;

    public HomeBinding(ConstraintLayout root, FrameLayout videoContainer, WebView webView) {
        this.root = root;
        this.videoContainer = videoContainer;
        this.webView = webView;
    }
}
