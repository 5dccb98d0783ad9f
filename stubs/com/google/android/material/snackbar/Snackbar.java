// Stand-in for com.google.android.material.snackbar.Snackbar: a plain bar (text and one action button) at the bottom of the window's content view.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        this.duration = duration;
        parent = contentOf(view);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * view.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, 0, padding, 0);
        TextView message = new TextView(view.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(view.getContext());
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    /** The content frame (android.R.id.content) above the view, else the view itself, else its root. */
    private static ViewGroup contentOf(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == android.R.id.content) return (ViewGroup) v;
        }
        return view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getRootView();
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** make. */
    public static Snackbar i(View view, CharSequence text, int duration) {
        return make(view, text, duration);
    }

    /** The action runs the listener, then dismisses the bar. */
    public void setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            b(Callback.DISMISS_EVENT_ACTION);
        });
    }

    /** setAction. */
    public void j(CharSequence text, View.OnClickListener listener) {
        setAction(text, listener);
    }

    /** A library call whose result the code drops; it changes nothing here. */
    public void k() {}

    /** show: hides itself after the duration (ms, or LENGTH_LONG), never when indefinite. */
    public void l() {
        // Bars are not queued: each show adds another, where Material shows one at a time.
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration == LENGTH_INDEFINITE) return;
        long millis = duration == LENGTH_LONG ? 2750 : duration;
        new Handler(Looper.getMainLooper()).postDelayed(() -> b(0), millis);
    }

    /** dismiss, with the reason. */
    public void b(int event) {
        // Ignores event and runs no callbacks, which Material calls with it.
        ViewGroup shownIn = (ViewGroup) bar.getParent();
        if (shownIn != null) shownIn.removeView(bar);
    }

    public static class Callback {

        public static final int DISMISS_EVENT_ACTION = 1;
    }
}
