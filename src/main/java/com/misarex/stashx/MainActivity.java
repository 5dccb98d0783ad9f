/*
 * Builds the screen in onCreate in a fixed order: layout, action bar wrapper, drawer, drawer
 * entries, then either the onboarding dialog or a HomeFragment for the most recently used slot.
 * The public static fields are assigned there and read by listeners in other packages, so they are
 * null before the first onCreate and point at the latest instance afterwards. The drawer lists up
 * to six pinned slots followed by fixed actions; its security, about and exit actions open dialogs
 * built here, while back presses and lock checks go on to FlagStore and LockScreenHelper.
 */
package com.misarex.stashx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.AboutDialogShowListener;
import app.dialogs.ActionBarToggleListener;
import app.dialogs.AppSettings;
import app.dialogs.AppUtils;
import app.dialogs.ButtonsShowListener;
import app.dialogs.CopyOrRestartListener;
import app.dialogs.DataEditorShowListener;
import app.dialogs.KeypadEightRemoveOrExitListener;
import app.dialogs.KeypadNineMenuOrFabListener;
import app.dialogs.KeypadSevenOrEditAppListener;
import app.dialogs.KeypadSixNewAppOrExitListener;
import app.dialogs.LockScreenHelper;
import app.dialogs.MainLaunchListener;
import app.dialogs.StashPreferences;
import app.home.FlagStore;
import app.home.HomeFragment;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The launcher activity: HomeFragment for the current slot inside a drawer, or the onboarding
 * dialog while no slot is stored. The static members are how the listeners reach the bar and the
 * drawer.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate on every creation and read by Drawer.update; static fields like this one
     * refer to the newest activity.
     */
    public static e.a_2 actionBar;
    public static DrawerLayout drawerLayout;
    /** The drawer's view (d() is its header), its entries (refresh()) and the screen (update()). */
    public static Drawer navigationView;
    /**
     * The back key closes the drawer first (MainCallbacks): panelView is the drawer that
     * drawerLayout closes.
     */
    public static View panelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted on every onCreate, including recreations that come with a saved state.
        StashPreferences.countLaunch(this);
        setContentView(R.layout.activity_main);

        // getActionBar must return a bar here, so the activity's theme has to supply one;
        // otherwise this line and the next fail.
        actionBar = new e.a_2(getActionBar());
        // The home button opens the drawer (onOptionsItemSelected).
        getActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = findViewById(R.id.drawerLayout);
        panelView = findViewById(R.id.navigation);
        // Drawer looks its views up in the layout set above, so it must be built after
        // setContentView.
        navigationView = new Drawer(this);
        navigationView.d().findViewById(R.id.buttonToggle).setOnClickListener(new ActionBarToggleListener(this, 1));
        // update reads actionBar, assigned above, and applies the stored bar setting once the
        // toggle is wired.
        navigationView.update();

        int current = StashPreferences.getMru(this);
        // rebuildDrawerMenu reads navigationView, so it can only run after the Drawer exists.
        rebuildDrawerMenu(this, current);
        LockScreenHelper.scheduleStartupChecks(this);

        // The current slot is blank at the first launch (stashMRU 0) and once every slot is
        // removed (-1).
        if (AppSettings.getName(this, current).length() == 0) {
            showOnboardingDialog();
        } else if (savedInstanceState == null) {
            // Counted before HomeFragment loads the slot, which clears the slot's folders at its
            // first start.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // commit() writes before returning; for example, a slot started twice before has
            // appStartCount 2 and goes to 3, with appLastStarted set to now.
            preferences.edit()
                    .putInt("appStartCount" + current, preferences.getInt("appStartCount" + current, 0) + 1)
                    .putLong("appLastStarted" + current, System.currentTimeMillis())
                    .commit();
            // Only when there is no saved state: after recreation the fragment manager restores
            // the existing HomeFragment, and adding another would stack a second one.
            getFragmentManager().beginTransaction().add(R.id.contentFrame, new HomeFragment()).commit();
        }
    }

    /**
     * Every return asks for the lock, the first one after onCreate too: scheduleStartupChecks
     * only posts its runnables and does not show the lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after the superclass has resumed.
        LockScreenHelper.checkLock(this, 0);
    }

    /**
     * HomeFragment observes mainLiveData (MainCallbacks); before it exists the key does what it
     * always does.
     */
    @Override
    public void onBackPressed() {
        if (FlagStore.mainLiveData == null) {
            super.onBackPressed();
        } else {
            FlagStore.mainLiveData.setValue("true");
        }
    }

    /**
     * The home button opens the drawer; every other item goes on to HomeFragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // START opens the drawer from the leading edge, left or right depending on layout
            // direction.
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reached for changes the activity handles without being recreated, so
        // LockScreenHelper learns of the new configuration here.
        LockScreenHelper.updateCalculatorLayout(this);
    }

    /**
     * Closes the app. The flag is false at the only caller (exit during the first launch's setup)
     * and changes nothing.
     */
    public static void closeApp(Activity activity, boolean flag) {
        AppUtils.exitApp(activity);
    }

    /**
     * Makes slot index the current one and restarts into it at its home page, as
     * HomeFragment.selectApp does. Every caller is a restart button the user just pressed and
     * passes true: unlocked, so the restart asks for no PIN.
     */
    public static void setActiveStash(Activity activity, int index, boolean unlocked) {
        // Stored before the restart so that the next onCreate, reading getMru, opens index.
        StashPreferences.setMru(activity, index);
        AppUtils.restartApp(activity, true, unlocked);
    }

    /**
     * Fills the drawer: the slots pinned to it ("appPinToDrawer", at most 6, by name, the current
     * one marked), then the actions.
     */
    public static void rebuildDrawerMenu(Context context, int current) {
        // Listeners are bound to navigationView's activity, while names and strings come from
        // context; both must be ready, which needs onCreate to have run.
        MainActivity activity = navigationView.activity;
        LinearLayout entries = navigationView.entries;
        // Cleared first so a rebuild replaces the list instead of appending a second copy.
        entries.removeAllViews();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Integer> pinned = new ArrayList<>();
        // Slots 1 to 50 are scanned; slot 0 is never listed.
        for (int slot = 1; slot <= 50; slot++) {
            // A pin flag on a slot without a name is ignored.
            if (AppSettings.getName(context, slot).length() > 0 && preferences.getBoolean("appPinToDrawer" + slot, false)) {
                pinned.add(slot);
            }
        }
        // Case-insensitive by name: pinned "Mail", "bank" and "Chat" become bank, Chat, Mail;
        // ArrayList.sort is stable, so equal names keep ascending slot order.
        pinned.sort(new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Names are read from storage on each comparison rather than cached.
                return AppSettings.getName(context, a).compareToIgnoreCase(AppSettings.getName(context, b));
            }
        });
        // Only the first six after sorting are shown; with eight pinned, the last two by name are
        // left out, even when one of them is the current slot.
        for (int i = 0; i < pinned.size() && i < 6; i++) {
            int slot = pinned.get(i);
            // Each listener is bound to its own slot number; slot == current picks ic_selected1
            // over ic_blank.
            addEntry(entries, AppSettings.getName(context, slot), slot == current ? R.drawable.ic_selected1 : R.drawable.ic_blank,
                    new MainLaunchListener(activity, slot));
        }

        // The actions always follow the pinned slots, in this fixed order, however many slots are
        // pinned.
        addEntry(entries, activity.getString(R.string.title_new), R.drawable.ic_blank, new KeypadSixNewAppOrExitListener(1, activity));
        addEntry(entries, activity.getString(R.string.title_edit), R.drawable.ic_blank, new KeypadSevenOrEditAppListener(activity, 1));
        addEntry(entries, activity.getString(R.string.title_copy), R.drawable.ic_blank, new CopyOrRestartListener(0, activity));
        addEntry(entries, activity.getString(R.string.title_remove), R.drawable.ic_blank, new KeypadEightRemoveOrExitListener(activity, 1));
        addEntry(entries, activity.getString(R.string.drawer_menu), R.drawable.ic_blank, new KeypadNineMenuOrFabListener(1, activity));
        // The security entry is kept in navigationView.security so updateSecurityMenu can change
        // its icon later without a rebuild.
        navigationView.security = addEntry(entries, activity.getString(R.string.title_security), R.drawable.ic_lock_open,
                new DrawerActionListener(0, activity));
        addEntry(entries, activity.getString(R.string.drawer_about), R.drawable.ic_blank, new DrawerActionListener(1, activity));
        addEntry(entries, activity.getString(R.string.menu_exit), R.drawable.ic_blank, new DrawerActionListener(2, activity));
        // addEntry gave the security entry ic_lock_open whatever the PIN state, so the right icon
        // is set straight away.
        updateSecurityMenu(activity);
    }

    /**
     * The security entry shows a closed lock while a PIN is set ("stashPincode").
     */
    public static void updateSecurityMenu(Activity activity) {
        // Needs rebuildDrawerMenu to have set security first, or this throws; the three 0
        // arguments leave the other sides without a drawable.
        navigationView.security.setCompoundDrawablesRelativeWithIntrinsicBounds(
                StashPreferences.isPincodeEnabled(activity) ? R.drawable.ic_lock_closed : R.drawable.ic_lock_open, 0, 0, 0);
    }

    private static TextView addEntry(LinearLayout entries, String text, int icon, View.OnClickListener listener) {
        TextView entry = new TextView(entries.getContext());
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px, and at 2.625 it is 42
        // px.
        int padding = Math.round(16 * entries.getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setCompoundDrawablePadding(padding);
        // Relative drawables go on the start side, so the icon follows right-to-left layouts.
        entry.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        // setTextSize(float) takes scaled pixels, so 16 follows the user's font-size setting.
        entry.setTextSize(16);
        entry.setText(text);
        entry.setOnClickListener(listener);
        entries.addView(entry);
        // Returned so that a caller can keep the entry, as rebuildDrawerMenu does for security.
        return entry;
    }

    /**
     * First launch: consent, welcome, PIN, website and summary pages in one dialog, which
     * DataEditorShowListener starts on the consent page. Its buttons leave it, so it can't be
     * cancelled.
     */
    private void showOnboardingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the layout's root parameters are dropped and the dialog
        // sizes the view itself.
        View view = inflater.inflate(R.layout.dialog_onboarding, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a.e = getString(R.string.app_name);
        builder.a.r = view;
        builder.a.n = false;
        builder.a.l = getString(R.string.dash);
        builder.b(getString(R.string.button_exit), null);
        builder.e(getString(R.string.button_next));
        AlertDialog dialog = builder.a();
        // The show listener is set before show(), so it runs on this first show; it also receives
        // the builder and inflater.
        dialog.setOnShowListener(new DataEditorShowListener(this, inflater, view, builder, dialog));
        dialog.show();
    }

    /**
     * The stats of all slots, loaded a second after the dialog shows; the neutral button cycles
     * them.
     */
    private void showAboutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a.r = view;
        builder.a.l = getString(R.string.menu_app_starts);
        builder.e(getString(R.string.button_ok));
        AlertDialog dialog = builder.a();
        // The about views are looked up once here and passed in, so the listener can fill them
        // without searching the layout.
        dialog.setOnShowListener(new AboutDialogShowListener(view.findViewById(R.id.aboutHeader), view, dialog, this,
                view.findViewById(R.id.aboutStarts), view.findViewById(R.id.aboutDates), view.findViewById(R.id.aboutSizes),
                view.findViewById(R.id.aboutSummary), view.findViewById(R.id.aboutLoading)));
        dialog.show();
    }

    /**
     * Lock (cancel and restart locked), cancel, or exit after the review check.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a.e = getString(R.string.menu_exit);
        builder.a.l = getString(R.string.button_lock);
        builder.b(getString(R.string.button_cancel), null);
        builder.e(getString(R.string.button_exit));
        AlertDialog dialog = builder.a();
        // The buttons get their handlers from ButtonsShowListener once the dialog is shown.
        dialog.setOnShowListener(new ButtonsShowListener(dialog, this));
        dialog.show();
    }

    /**
     * The drawer's own entries: 0 security settings, 1 about, 2 exit. Each closes the drawer first.
     */
    public static final class DrawerActionListener implements View.OnClickListener {
        /**
         * Any value other than 0 or 1 reaches the default branch and opens the exit dialog.
         */
        public final int action;
        public final MainActivity activity;

        /**
         * Package-private: only code in this package creates these listeners.
         */
        DrawerActionListener(int action, MainActivity activity) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            drawerLayout.b();
            switch (action) {
                case 0:
                    LockScreenHelper.checkLock(activity, 1);
                    break;
                case 1:
                    activity.showAboutDialog();
                    break;
                default:
                    activity.showExitDialog();
            }
        }
    }

    /**
     * The drawer's view: its header and the entries rebuildDrawerMenu fills.
     */
    public static final class Drawer {
        public final MainActivity activity;
        public final View header;
        public final LinearLayout entries;
        /**
         * Not final: each rebuildDrawerMenu replaces it with the new entry, and it is null until
         * the first rebuild.
         */
        public TextView security;

        Drawer(MainActivity activity) {
            this.activity = activity;
            // Both views are looked up in the activity's content view, so that view must already
            // be set.
            header = activity.findViewById(R.id.drawerHeader);
            entries = activity.findViewById(R.id.drawerEntries);
        }

        public View d() {
            return header;
        }

        public void refresh() {
            // Reads the current slot from preferences, so callers need not pass it.
            rebuildDrawerMenu(activity, StashPreferences.getMru(activity));
        }

        /**
         * Shows or hides the bar as "stashShowActionBar" says, with the header to match, as
         * ActionBarToggleListener leaves them.
         */
        public void update() {
            boolean shown = StashPreferences.isShowActionBar(activity);
            ((TextView) header.findViewById(R.id.drawerTitle)).setAllCaps(shown);
            ((ImageButton) header.findViewById(R.id.buttonToggle)).setImageResource(shown ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
            // The two holders are the inverse of the bar: they are visible only while the bar is
            // hidden.
            header.findViewById(R.id.drawerIconHolder).setVisibility(shown ? View.GONE : View.VISIBLE);
            header.findViewById(R.id.actionBarHolder).setVisibility(shown ? View.GONE : View.VISIBLE);
            if (shown) {
                actionBar.z();
            } else {
                actionBar.g();
            }
        }
    }
}
