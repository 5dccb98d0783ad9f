/*
 * Hosts one configured web app at a time in a WebView and builds the action-bar menu used to
 * switch between up to 50 app slots. C reads the current slot from the most-recently-used
 * preference, loads its settings and start URL, and prepares per-app WebView data and cache
 * folders. E inflates the layout, configures the WebView from AppSettings and loads either the
 * last visited URL or the start URL. D fills one shared menu with the app tree, favorites, recent
 * and most-used groups and fixed actions whose ids K dispatches on; choosing another slot stores
 * it and calls AppUtils.restartApp. The nested FullscreenClient swaps the WebView for a video
 * container, while BrowserClient records the visited URL, checks navigation against the app's
 * cross-domain list, handles renderer loss and triggers banner requests through showAdBanner.
 */
package app.home;

import a4.v8;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.p0_2;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;
import com.misarex.stashx.ui.home.HomeService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.databinding.HomeBinding;
import app.dialogs.AppSettings;
import app.dialogs.AppUtils;
import app.dialogs.CopyOrRestartListener;
import app.dialogs.DialogButtonListener;
import app.dialogs.DismissResetListener;
import app.dialogs.KeypadFourFocusOrReloadListener;
import app.dialogs.KeypadNineMenuOrFabListener;
import app.dialogs.KeypadSixNewAppOrExitListener;
import app.dialogs.LockScreenHelper;
import app.dialogs.SettingsDialogCancelListener;
import app.dialogs.ShowButtonsListener;
import app.dialogs.StashPreferences;
import app.webkit.ForceDarkAuto;
import app.webkit.ForceDarkOff;
import app.webkit.ForceDarkOn;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m0.a1_2;
import m0.c1_2;
import m0.r0_2;
import m0.s0_2;

import t2.k2_2;
import t2.l2_2;
import t2.n2_2;
import t2.o2_2;

import consent.d80;
import consent.jq;
import consent.m80;
import consent.rr;
import consent.xz;

/**
 * Most fields are static, so values survive from one instance of this fragment to the next in the
 * same process; E, for example, loads the static url instead of the app's start URL whenever it is
 * not empty.
 */
@SuppressLint("StringFormatInvalid")
public class HomeFragment extends androidx.fragment.app.p_2 {

    /**
     * Set at the end of C from the AtomicReference shared with the registration object, and set
     * back to null in F.
     */
    public static androidx.fragment.app.o_2 resultLauncher;
    /**
     * adsInitialized gates both showAdBanner and the ad start-up in P; adShown is set once
     * showAdBanner gets past its guards, so at most one banner request is made while it stays
     * true.
     */
    public static boolean readyFlag = true, adsInitialized, adShown;
    /**
     * Static handle to the floating button, set in E and cleared in F so no view from a finished
     * fragment stays reachable.
     */
    public static FloatingActionButton fabButton = null;
    /**
     * bannerDelaySeconds is drawn once in C in the range 7 to 13 and delays the runnable posted by
     * N; selectedAppIndex is the current slot, 1 to 50, reread from the most-recently-used
     * preference in C and at each page start or link check.
     */
    public static int bannerDelaySeconds, selectedAppIndex;
    /**
     * Looked up in E from the root layout and set back to null in F.
     */
    public ProgressBar progressBar;
    /**
     * createTime is stamped in C on a fresh creation only, not when state is restored.
     */
    public static long createTime = 0, fabShakeTime = 0, snackbarTime = 0, exitHintTime = 0;
    /**
     * optionsMenu is the one menu object D keeps and refills; activeMenu points at that same
     * object once D has finished building it.
     */
    public static Menu activeMenu, optionsMenu;
    /**
     * webViewDataDir and webViewCacheDir are built in C from AppSettings.suffix, deleted in C when
     * startCount is 1 and measured by the clear-cache action in K. appStartUrl is reloaded from
     * AppSettings by C, K, onPageStarted and shouldOverrideUrlLoading.
     */
    public static String appStartUrl = "", webViewCacheDir = "", webViewDataDir = "", downloadUrl, downloadFileName, dispositionFileName, downloadExtension, downloadTitle, downloadSizeLabel;
    /**
     * stopCount rises by one on each call to N. restartCount and adImpressionCount feed the
     * impression guard in showAdBanner and are both set to 0 when fullscreen video ends.
     */
    public static int stopCount, restartCount, adImpressionCount;
    /**
     * isRendererGone turns true in onRenderProcessGone and nothing in this class sets it back to
     * false, so every later call to showAdBanner returns at once.
     */
    public static boolean restartIsLockscreen, isRestartCleared, isRendererGone = false;
    /* counted by PlayerStateListener: up on a failed banner, 0 on a loaded one */
    public static int adLoadFailCount;
    /* set by LockObserver while locked: the drawer actions then only vibrate */
    public static boolean isLocked;
    /* the back key's overlay step: the fullscreen video container and what leaves it (set in E) */
    public static View overlayContainer;
    /**
     * Created in E with an OverlayCloseListener bound to this fragment.
     */
    public View overlayCloseButton;
    /**
     * url holds the URL last reported to doUpdateVisitedHistory, before that method's host
     * rewrite; K copies or shares it and E reloads it. crossDomainAllowed is searched with
     * contains in onPageStarted, so any host text found inside it counts as allowed. The two user
     * agents are swapped by the desktop-site setting.
     */
    public static String url = "", crossDomainAllowed = "", desktopUserAgent = "", defaultUserAgent = "";
    /**
     * Created in B and used only for the restart task; N and BrowserClient post their runnables on
     * fresh Handler objects instead.
     */
    public Handler handler = null;
    /**
     * Posted 60 seconds after B runs and removed in H; H dereferences handler without a null
     * check, so it relies on B having run first.
     */
    public RestartTask restartTask = null;
    /**
     * customView is non-null exactly while a fullscreen view from the WebView is shown;
     * onShowCustomView refuses a second one and onHideCustomView returns early when it is null.
     */
    public View customView, homeLayout;
    /**
     * Kept from onShowCustomView and told in onHideCustomView that the view is gone.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public Button exitButton, restartButton;
    /**
     * webSettings and webView are set in E and set to null in F; K, G and both clients use them
     * without null checks, so those calls must fall between E and F.
     */
    public WebSettings webSettings;
    public WebView webView;
    /**
     * browserClient also carries clearHistoryPending, which reloadPage sets and onPageFinished
     * consumes.
     */
    public BrowserClient browserClient;
    public FullscreenClient chromeClient;
    /**
     * videoContainer is the same view as the static overlayContainer; E assigns both together.
     */
    public FrameLayout videoContainer;
    /**
     * Cached by D so K can rebuild the menu after the pin toggle without a fresh inflater.
     */
    public MenuInflater menuInflater;
    public HomeBinding homeBinding;
    /**
     * Remembers in onShowCustomView whether the action bar was visible, so onHideCustomView shows
     * it again only in that case.
     */
    public boolean actionBarWasShowing;

    /**
     * Creates handler and posts restartTask to run after 60 seconds, then calls the superclass B;
     * H removes the task, so it fires only if H has not run within that minute.
     */
    @Override
    public final void B(Context context) {

        handler = new Handler();

        /* delayed restart task */
        restartTask = new RestartTask(this);
        handler.postDelayed(restartTask, 60 * 1000);

        super.B(context);

    }

    /**
     * On a fresh creation reads the current app slot and its settings, prepares the per-app
     * WebView folders, checks that a system WebView exists, sets the data-directory suffix and
     * user agents, and registers the activity-result callback behind resultLauncher.
     */
    @Override
    public final void C(Bundle savedInstanceState) {

        super.C(savedInstanceState);

        /* nothing to do when state is restored */
        if (savedInstanceState != null) return;

        // On a restored state the method has already returned above, so the statics below keep the
        // values from the earlier creation in this process.
        createTime = System.currentTimeMillis();

        // Math.random lies in [0, 1), so the sum lies in [7, 14) and the cast gives 7 to 13; N
        // waits 500 ms plus this many seconds, e.g. 10 gives 10500 ms.
        bannerDelaySeconds = (int) (7 + Math.random() * 7);

        // The slot read here decides which app's settings, folder paths and WebView suffix the
        // rest of C uses.
        selectedAppIndex = StashPreferences.getMru(W());

        // AppSettings.suffix and AppSettings.startCount are read right after this call, so it has
        // to come before the path building and the cleanup.
        appStartUrl = AppSettings.load(W(), selectedAppIndex);

        /* webview data directory of the current app */
        webViewDataDir = V().getDataDir().getPath() + "/app_webview_" + AppSettings.suffix;

        // Together with the data path, this is what the cleanup below deletes and what the
        // clear-cache action in K measures.
        webViewCacheDir = V().getCacheDir().getPath() + "/webview_" + AppSettings.suffix;

        /* remove webview directories */
        if (AppSettings.startCount == 1) {

            /* remove webview profile */
            AppUtils.deleteFolder(webViewDataDir);

            /* remove webview cache */
            AppUtils.deleteFolder(webViewCacheDir);

        }

        /* verify if system webview is installed */
        try {

            // Only a thrown exception counts as a missing WebView here; the returned package is
            // not inspected.
            WebView.getCurrentWebViewPackage();

        } catch (Exception exception) {

            AppUtils.vibrate2(m(), -4);

            AppUtils.exitApp(V());

        }

        /* separate webview data directory per app */
        try {

            // The platform accepts a suffix only before the first WebView of the process is
            // created and throws afterwards; the empty catch then keeps whatever suffix is already
            // in effect, so each slot gets its own storage folder only when this call succeeds.
            WebView.setDataDirectorySuffix(AppSettings.suffix);

        } catch (Exception exception) {

            /* can't set data directory once already initialized */

        }

        /* store default user agent */
        defaultUserAgent = WebSettings.getDefaultUserAgent(V());

        /* custom user agent string for desktop site */
        desktopUserAgent =
                "Mozilla/5.0 (Linux; Win64; x64; rv:100.0) " + "AppleWebKit/537.36 (KHTML, like Gecko) " + "Chrome/105.0 Safari/537.36";

        /* register activity result callback */
        c.b_2 contract = new c.b_2();

        // The same callback class is created again in E and observed there on
        // FlagStore.mainLiveData.
        MainCallbacks callback = new MainCallbacks(this);

        androidx.fragment.app.q_2 registryProvider = new androidx.fragment.app.q_2(this);

        if (i > 1) {

            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");

        }

        // The same reference object is handed to the registration object and to the launcher built
        // below, linking the two.
        AtomicReference reference = new AtomicReference<>();

        U(new androidx.fragment.app.r_2(this, registryProvider, reference, contract, callback));

        // resultLauncher is static, and F sets it back to null when the fragment is destroyed.
        resultLauncher = new androidx.fragment.app.o_2(reference);

    }

    /**
     * Rebuilds the options menu: a switcher submenu with every defined app, nested by category,
     * then favorites, recent and most-used groups, then fixed page, view, housekeeping and pin
     * items whose ids K dispatches on.
     */
    @Override
    public final void D(Menu menu, MenuInflater menuInflater) {

        // Only the first menu passed in is kept. Later calls, including the one from case 411,
        // clear and refill that same object. F sets it back to null when the fragment is destroyed.
        if (optionsMenu == null) {

            optionsMenu = menu;

        } else {

            optionsMenu.clear();

        }

        /* cache menu inflater reference for menu rebuilds */
        this.menuInflater = menuInflater;

        /* menu definitions inflated from xml */
        menuInflater.inflate(R.menu.appbar_menu, optionsMenu);

        /* level 0 container */
        SubMenu switcherMenu = optionsMenu.findItem(R.id.action_switcher).getSubMenu();

        /* app name submenu header */
        switcherMenu.setHeaderTitle(AppUtils.underlinedBold(q(R.string.menu_switch_apps)));

        /* ordered list / all app names, categories, favorites etc */
        ArrayList<String> mainList = new ArrayList<>();
        ArrayList<String> catList = new ArrayList<>();
        ArrayList<String> pinnedList = new ArrayList<>();
        ArrayList<String> mruList = new ArrayList<>();
        ArrayList<String> mfuList = new ArrayList<>();

        boolean showSwitcherIcon;
        String appName, catName, menuTitle, sortTitle;
        long lastStarted;
        long pinFlag;
        int startCount;

        /* whether to always show the app switcher icon */
        showSwitcherIcon = StashPreferences.isShowActionBar(W());

        /* build list of app names */
        for (int slot = 1; slot <= 50; slot++) {

            /* get app name */
            appName = AppSettings.getName(V().getApplicationContext(), slot);

            /* app is defined */
            if (appName.length() > 0) {

                // The lowercased name with spaces removed leads every alphabetical key, so for
                // example "My App" and "myapp" sort side by side.
                sortTitle = appName.toLowerCase(Locale.US).replace(" ", "");
                sortTitle = sortTitle + "000";

                // Category, pin flag, last start time and start count are read per slot from the
                // default shared preferences under keys ending in the slot number, e.g.
                // appCategory7 for slot 7; missing keys give an empty string, false, 0 and 0.
                catName = PreferenceManager.getDefaultSharedPreferences(V().getApplicationContext())
                        .getString("appCategory" + slot, "");

                pinFlag = PreferenceManager.getDefaultSharedPreferences(V().getApplicationContext())
                        .getBoolean("appPinToDrawer" + slot, false) ? 1 : 0;

                lastStarted = PreferenceManager.getDefaultSharedPreferences(V().getApplicationContext())
                        .getLong("appLastStarted" + slot, 0);

                startCount = PreferenceManager.getDefaultSharedPreferences(V().getApplicationContext())
                        .getInt("appStartCount" + slot, 0);

                menuTitle = String.format(
                        Locale.US,
                        "%s\u20b5%s\u20b5%s\u20b5%d",
                        sortTitle,
                        appName,
                        catName,
                        slot
                );

                mainList.add(menuTitle);

                // Recent key: lastStarted is zero-padded to 16 digits so a string sort orders by
                // time, e.g. 42 becomes 0000000000000042 and sorts before 0000000000000100. Every
                // defined app is added, including apps never started, which carry 0.
                menuTitle = String.format(
                        Locale.US,
                        "%016d\u20b5%s\u20b5%s",
                        lastStarted,
                        appName,
                        slot
                );

                mruList.add(menuTitle);

                // Most-used key: start count padded to 8 digits, then the padded start time, so
                // equal counts are ordered by recency and 00000005 sorts above 00000004 whatever
                // the times.
                menuTitle = String.format(
                        Locale.US,
                        "%08d\u20b5%016d\u20b5%s\u20b5%d",
                        startCount,
                        lastStarted,
                        appName,
                        slot
                );

                mfuList.add(menuTitle);

                /* in case there are categories */
                if (catName.length() > 0) {

                    /* add category name */
                    catList.add(catName.toLowerCase(Locale.US));

                }

                /* in case pinned to navigation menu */
                if (pinFlag == 1) {

                    // Pinned entries keep the sort-name, display-name and slot fields, so
                    // favorites appear alphabetically after the sort below.
                    pinnedList.add(String.format(Locale.US, "%s\u20b5%s\u20b5%d", sortTitle, appName, slot));

                }

            }

        }

        /* sort ordered list */
        if (mainList.size() > 0) {

            /* alphabetized list of apps */
            mainList.sort(String.CASE_INSENSITIVE_ORDER);

            /* most recently used or started */
            mruList.sort(String.CASE_INSENSITIVE_ORDER);

            /* most frequently used or started */
            mfuList.sort(String.CASE_INSENSITIVE_ORDER);

        }

        /* sort list of categories */
        if (catList.size() > 0) {

            /* nesting categories in alphabetical order */
            catList.sort(String.CASE_INSENSITIVE_ORDER);

        }

        /* sort list of pinned apps */
        if (pinnedList.size() > 0) {

            /* displaying pinned apps in alphabetical order */
            pinnedList.sort(String.CASE_INSENSITIVE_ORDER);

        }

        SubMenu categoryMenu;
        Menu parentMenu, groupMenu;
        SpannableString menuString;
        int where1, where2, where3, mappedId, categoryId, shownCount;

        /* add leaf and container nodes to menu */
        for (int loop0 = 0; loop0 < mainList.size(); loop0++) {

            // Reset for each app so only a categorized app can mark its container as holding the
            // current app.
            categoryMenu = null;

            // Uncategorized apps go straight into the switcher submenu.
            parentMenu = switcherMenu;

            /* separate list entry into fields */
            menuTitle = mainList.get(loop0);
            where1 = menuTitle.indexOf("\u20b5");
            where2 = menuTitle.indexOf("\u20b5", where1 + 1);
            where3 = menuTitle.indexOf("\u20b5", where2 + 1);
            appName = where2 - where1 > 1 ? menuTitle.substring(where1 + 1, where2).trim() : "";
            // Two adjacent separators give an empty field, and an empty category leaves the app at
            // the top level of the switcher.
            catName = where3 - where2 > 1 ? menuTitle.substring(where2 + 1, where3).trim() : "";
            // The slot becomes the item id, 1 to 50, which K hands straight to selectApp.
            mappedId = Integer.parseInt(menuTitle.substring(where3 + 1));

            /* categorized app goes into its category container */
            if (catName.length() > 0) {

                /* category root / container node */
                categoryId = catList.indexOf(catName.toLowerCase(Locale.US)) + 50 + 3;

                /* category node check */
                try {

                    // findItem returns null for a category not yet added, so getSubMenu throws and
                    // the catch creates the container; its id is the first index of the category
                    // in the sorted catList plus 53, e.g. ["games", "games", "news"] gives 53 for
                    // games and 55 for news, above the app ids 1 to 50.
                    categoryMenu = optionsMenu.findItem(categoryId).getSubMenu();

                } catch (Exception exception) {

                    /* category node add */
                    switcherMenu.addSubMenu(0, categoryId, categoryId, catName).setIcon(R.drawable.ic_blank).setHeaderTitle(AppUtils.underlinedBold(catName));

                    /* category instance */
                    categoryMenu = optionsMenu.findItem(categoryId).getSubMenu();

                }

                parentMenu = categoryMenu;

            }

            /* current app */
            if (mappedId == selectedAppIndex) {

                // The current app gets ic_selected1 and, when it sits inside a category, that
                // category gets ic_selected2; order within a parent follows the alphabetical
                // position plus 1.
                if (parentMenu != null) parentMenu.add(0, mappedId, (loop0 + 1), appName).setIcon(R.drawable.ic_selected1);

                /* highlight parent of current category */
                if (categoryMenu != null) categoryMenu.setIcon(R.drawable.ic_selected2);

            } else if (parentMenu != null) {

                /* append blank spacer as leaf icon */
                parentMenu.add(0, mappedId, (loop0 + 1), appName).setIcon(R.drawable.ic_blank);

            }

        }

        /* build list of favorite apps */
        String groupTitle = getFavoritesTitle();

        // Counts favorites added; the loop stops after 6, the same limit the pin toggle enforces
        // further down.
        shownCount = 0;

        /* get pinned apps */
        for (int loop1 = 0; loop1 < pinnedList.size(); loop1++) {

            /* separate list entry into fields */
            menuTitle = pinnedList.get(loop1);
            where1 = menuTitle.indexOf("\u20b5");
            where2 = menuTitle.indexOf("\u20b5", where1 + 1);
            // Pinned entries have only two separators, so the slot follows the second one.
            appName = where2 - where1 > 1 ? menuTitle.substring(where1 + 1, where2).trim() : "";

            /* translate grouped id to unique id */
            mappedId = Integer.parseInt(menuTitle.substring(where2 + 1)) + 1000;

            /* category node check */
            try {

                // The favorites container uses id 1000 and its items 1001 to 1050, so an app
                // listed both in the tree and here has distinct ids that K maps back to the same
                // slot.
                groupMenu = optionsMenu.findItem(1000).getSubMenu();

            } catch (Exception exception) {

                /* category node add */
                switcherMenu.addSubMenu(0, 1000, 0, groupTitle).setIcon(R.drawable.ic_most_loved).setHeaderTitle(AppUtils.underlinedBold(groupTitle));

                /* category instance */
                groupMenu = optionsMenu.findItem(1000).getSubMenu();

            }

            /* add leaf item to menu, mark current app */
            groupMenu.add(0, mappedId, 1000, appName).setIcon(mappedId == selectedAppIndex + 1000 ? R.drawable.ic_selected1 : R.drawable.ic_blank);

            /* visible number of favorites */
            if (++shownCount == 6) { break; }

        }

        groupTitle = q(R.string.most_recent);

        // Walking the ascending list backwards gives the newest start first; at most 7 entries are
        // added.
        shownCount = 0;

        /* get most recently started or used apps, iterate sorted list in reverse */
        for (int loop1 = (mruList.size() - 1); loop1 >= 0; loop1--) {

            /* separate list entry into fields */
            menuTitle = mruList.get(loop1);
            where1 = menuTitle.indexOf("\u20b5");
            where2 = menuTitle.indexOf("\u20b5", where1 + 1);
            // The padded time before the first separator is parsed back, turned into relative text
            // by AppUtils.getDateTimeAgo and lowercased for the label.
            sortTitle = AppUtils.getDateTimeAgo(V(), Long.parseLong(menuTitle.substring(0, where1))).toLowerCase(Locale.US);
            appName = where2 - where1 > 1 ? menuTitle.substring(where1 + 1, where2).trim() : "";

            /* translate grouped id to unique id */
            mappedId = Integer.parseInt(menuTitle.substring(where2 + 1)) + 2000;

            /* category node check */
            try {

                // Container id 2000, items slot plus 2000.
                groupMenu = optionsMenu.findItem(2000).getSubMenu();

            } catch (Exception exception) {

                /* category node add */
                switcherMenu.addSubMenu(0, 2000, 0, groupTitle).setIcon(R.drawable.ic_most_recent).setHeaderTitle(AppUtils.underlinedBold(groupTitle));

                /* category instance */
                groupMenu = optionsMenu.findItem(2000).getSubMenu();

            }

            /* color code submenu title */
            menuTitle = String.format(Locale.US, "%s (%s)", appName, sortTitle);

            // The span covers the parenthesized part including both parentheses, found by the
            // first "(" and the ")" after it.
            int start = menuTitle.indexOf("(");
            int end = menuTitle.indexOf(")", start + 1) + 1;

            /* make spannable */
            menuString = new SpannableString(menuTitle);

            /* set color */
            menuString.setSpan(new ForegroundColorSpan(
                    p().getColor(R.color.transp_black4, V().getTheme())), start, end, 0);

            /* add leaf item to menu, mark current app */
            groupMenu.add(0, mappedId, 2000, menuString).setIcon(mappedId == selectedAppIndex + 2000 ? R.drawable.ic_selected1 : R.drawable.ic_blank);

            /* visible number of recently used apps */
            if (++shownCount == 7) { break; }

        }

        groupTitle = q(R.string.most_used);

        // Same reverse walk over the most-used list, highest start count first, up to 7 entries.
        shownCount = 0;

        /* most frequently started or used applications */
        for (int loop1 = (mfuList.size() - 1); loop1 >= 0; loop1--) {

            /* separate list entry into fields */
            menuTitle = mfuList.get(loop1);
            where1 = menuTitle.indexOf("\u20b5");
            where2 = menuTitle.indexOf("\u20b5", where1 + 1);
            where3 = menuTitle.indexOf("\u20b5", where2 + 1);
            // Parsing the padded count drops its leading zeros, e.g. 00000005 becomes 5 and is
            // shown as "(5x)".
            sortTitle = String.format(Locale.US, "%d", Integer.parseInt(menuTitle.substring(0, where1)));
            // Here the display name is the third field, after the count and the time.
            appName = where3 - where2 > 1 ? menuTitle.substring(where2 + 1, where3).trim() : "";

            /* translate grouped id to unique id */
            mappedId = Integer.parseInt(menuTitle.substring(where3 + 1)) + 3000;

            /* category node check */
            try {

                // Container id 3000, items slot plus 3000.
                groupMenu = optionsMenu.findItem(3000).getSubMenu();

            } catch (Exception exception) {

                /* category node add */
                switcherMenu.addSubMenu(0, 3000, 0, groupTitle).setIcon(R.drawable.ic_most_used).setHeaderTitle(AppUtils.underlinedBold(groupTitle));

                /* category instance */
                groupMenu = optionsMenu.findItem(3000).getSubMenu();

            }

            /* color code submenu title */
            menuTitle = String.format(Locale.US, "%s (%sx)", appName, sortTitle);

            // For "Mail (5x)" start is 5 and end is 9, so the colored span covers "(5x)".
            int start = menuTitle.indexOf("(");
            int end = menuTitle.indexOf(")", start + 1) + 1;

            /* make spannable */
            menuString = new SpannableString(menuTitle);

            /* set color */
            menuString.setSpan(new ForegroundColorSpan(
                    p().getColor(R.color.transp_black4, V().getTheme())), start, end, 0);

            /* add leaf item to menu, mark current app */
            groupMenu.add(0, mappedId, 3000, menuString).setIcon(mappedId == selectedAppIndex + 3000 ? R.drawable.ic_selected1 : R.drawable.ic_blank);

            /* visible number of most used apps */
            if (++shownCount == 7) { break; }

        }

        // Fixed items use group id plus an offset, and these sums must stay in step with the cases
        // in K, e.g. 100 + 11 = 111 for home and 100 + 12 = 112 for reload.
        int groupId = 100;

        optionsMenu.add(groupId, groupId + 11, groupId + 11, q(R.string.menu_app_home)).setIcon(R.drawable.ic_home).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        optionsMenu.add(groupId, groupId + 12, groupId + 12, q(R.string.menu_app_reload)).setIcon(R.drawable.ic_reload).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Page actions submenu, id 120, holding back and forward (121, 122), copy, share and open
        // URL (131, 132, 141) and make-home (151).
        optionsMenu.addSubMenu(groupId, groupId + 20, groupId + 20, q(R.string.submenu_page_actions)).setIcon(R.drawable.ic_blank).setHeaderTitle(AppUtils.underlinedBold(q(R.string.submenu_page_actions)));

        groupMenu = optionsMenu.findItem(groupId + 20).getSubMenu();

        /* page navigation */
        groupMenu.add(groupId, groupId + 21, groupId + 21, q(R.string.menu_app_history_back)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 22, groupId + 22, q(R.string.menu_app_history_forward)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        groupId = 130;

        /* page url for sharing */
        groupMenu.add(groupId, groupId + 1, groupId + 1, q(R.string.menu_app_url_clipboard)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 2, groupId + 2, q(R.string.menu_app_url_share)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 11, groupId + 11, q(R.string.menu_app_url_browser)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        groupId = 150;

        /* make current page home page */
        groupMenu.add(groupId, groupId + 1, groupId + 1, q(R.string.menu_app_make_home)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // View settings submenu, id 310, whose desktop-site and wide-view checkboxes 311 and 312
        // show the current AppSettings values.
        groupId = 300;

        /* editable app settings */
        optionsMenu.addSubMenu(groupId, groupId + 10, groupId + 10, q(R.string.submenu_view_settings)).setIcon(R.drawable.ic_blank).setHeaderTitle(AppUtils.underlinedBold(q(R.string.submenu_view_settings)));

        groupMenu = optionsMenu.findItem(groupId + 10).getSubMenu();

        /* checkable submenu options */
        groupMenu.add(groupId, groupId + 11, groupId + 11, q(R.string.menu_app_desktopsite)).setCheckable(true).setChecked(AppSettings.desktopSite).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 12, groupId + 12, q(R.string.menu_app_wideview)).setCheckable(true).setChecked(AppSettings.wideView).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Group 301 shifts the zoom ids to 313 and 314 while they stay in the same submenu as 311
        // and 312.
        groupId = 301;

        /* general view submenu options */
        groupMenu.add(groupId, groupId + 12, groupId + 12, q(R.string.menu_app_zoom_in)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 13, groupId + 13, q(R.string.menu_app_zoom_out)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Housekeeping submenu, id 320, with clear-cache 321 and reset 322.
        groupId = 300;

        /* app administration tasks */
        optionsMenu.addSubMenu(groupId, groupId + 20, groupId + 20, q(R.string.submenu_house_keeping)).setIcon(R.drawable.ic_blank).setHeaderTitle(AppUtils.underlinedBold(q(R.string.submenu_house_keeping)));

        groupMenu = optionsMenu.findItem(groupId + 20).getSubMenu();

        /* admin submenu options */
        groupMenu.add(groupId, groupId + 21, groupId + 21, q(R.string.menu_app_clear_cache)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        groupMenu.add(groupId, groupId + 22, groupId + 22, q(R.string.title_app_reset)).setIcon(R.drawable.ic_blank).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Pin toggle, id 411; its checked state mirrors AppSettings.pinToDrawer.
        groupId = 400;

        /* pin selected app to drawer overflow menu */
        MenuItem pinToggle = optionsMenu
                .add(groupId, groupId + 11, groupId + 11, q(R.string.menu_app_pintodrawer))
                .setCheckable(true)
                .setChecked(AppSettings.pinToDrawer);

        /* at most 6 apps can be pinned to the drawer */
        boolean pinAvailable = true;

        // Counting is needed only when the current app is not pinned yet, since unpinning stays
        // possible at any count.
        if (!AppSettings.pinToDrawer) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(V().getApplicationContext());

            int pinnedCount = 0;

            // With 6 slots already pinned the loop stops at the sixth and the toggle is disabled;
            // with 5 it stays enabled.
            for (int loop2 = 1; loop2 <= 50; loop2++) {

                if (preferences.getBoolean("appPinToDrawer" + loop2, false)) pinnedCount++;

                if (pinnedCount >= 6) { pinAvailable = false; break; }

            }

        }

        pinToggle
                .setEnabled(pinAvailable)
                .setIcon(R.drawable.ic_blank)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        /* clear app lists */
        mainList.clear();
        catList.clear();
        pinnedList.clear();
        mruList.clear();
        mfuList.clear();

        /* nested group lines */
        if (optionsMenu instanceof g0.a_2) {

            ((g0.a_2) optionsMenu).setGroupDividerEnabled(true);

        } else {

            m0.h.a(optionsMenu, true);

        }

        // activeMenu is assigned only here, after the whole menu has been built.
        activeMenu = optionsMenu;

        // With the action-bar preference on, the switcher icon is shown in the bar at all times;
        // otherwise it sits in the overflow.
        activeMenu.findItem(R.id.action_switcher).setShowAsAction(showSwitcherIcon ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);

        MainActivity.updateSecurityMenu(V());

    }

    private String getFavoritesTitle() {

        return q(R.string.favorites);

    }

    /**
     * Inflates the layout, checks that the required views exist, wires the buttons, configures and
     * loads the WebView and subscribes the observers to FlagStore live data registered with r();
     * it returns the binding root.
     */
    @Override
    public final View E(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        super.C(bundle);

        /* enable options menu */
        if (!K) {

            K = true;

            if (w() && !x()) B.V();

        }

        /* inflate webview xml layout */
        View view = inflater.inflate(R.layout.fragment_home, viewGroup, false);

        // Only the video container and WebView found during the checks are kept for the binding;
        // the other ids are just tested for presence.
        FrameLayout videoLayout = null;
        WebView webViewLayout = null;
        int missingId = 0;

        /* verify that all required views exist */
        if (p0_2.i(view, R.id.admobHolder) == null) {

            // The checks run in order and the first missing id is reported, so with both fab and
            // webview missing only fab appears in the message.
            missingId = R.id.admobHolder;

        } else if (p0_2.i(view, R.id.exitButton) == null) {

            missingId = R.id.exitButton;

        } else if (p0_2.i(view, R.id.fab) == null) {

            missingId = R.id.fab;

        } else if (p0_2.i(view, R.id.progressBar) == null) {

            missingId = R.id.progressBar;

        } else if (p0_2.i(view, R.id.restartButton) == null) {

            missingId = R.id.restartButton;

        } else if ((videoLayout = (FrameLayout) p0_2.i(view, R.id.videoContainer)) == null) {

            missingId = R.id.videoContainer;

        } else if ((webViewLayout = (WebView) p0_2.i(view, R.id.webview)) == null) {

            missingId = R.id.webview;

        }

        if (missingId != 0) {

            // getResourceName turns the numeric id into its resource name for the exception text.
            String resourceName = view.getResources().getResourceName(missingId);

            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

        }

        // The layout root is cast to ConstraintLayout, so the layout file must keep that root
        // type.
        ConstraintLayout rootLayout = (ConstraintLayout) view;

        /* view binding */
        homeBinding = new HomeBinding(rootLayout, videoLayout, webViewLayout);

        /* progress bar reference */
        progressBar = rootLayout.findViewById(R.id.progressBar);

        /* floating action button reference */
        fabButton = homeBinding.root.findViewById(R.id.fab);
        // Each of the three buttons and the home layout gets the same long-click blocker plus a
        // click listener bound to this fragment.
        fabButton.setOnLongClickListener(new LongClickBlocker());
        fabButton.setOnClickListener(new KeypadFourFocusOrReloadListener(2, this));

        /* button below progress bar reference */
        exitButton = homeBinding.root.findViewById(R.id.exitButton);
        exitButton.setOnLongClickListener(new LongClickBlocker());
        exitButton.setOnClickListener(new KeypadSixNewAppOrExitListener(2, this));

        /* button below progress bar reference */
        restartButton = homeBinding.root.findViewById(R.id.restartButton);
        restartButton.setOnLongClickListener(new LongClickBlocker());
        restartButton.setOnClickListener(new CopyOrRestartListener(1, this));

        /* home layout click handling */
        homeLayout = homeBinding.root.findViewById(R.id.homeLayout);
        homeLayout.setOnLongClickListener(new LongClickBlocker());
        homeLayout.setOnClickListener(new KeypadNineMenuOrFabListener(2, this));

        /* webview instance */
        webView = homeBinding.webView;

        /* webview settings instance */
        webSettings = webView.getSettings();

        /* webview client instance */
        browserClient = new BrowserClient();

        /* webview chrome client instance */
        chromeClient = new FullscreenClient();

        /* layout container for full screen video mode */
        videoContainer = homeBinding.videoContainer;
        overlayContainer = videoContainer;
        overlayCloseButton = new View(W());
        overlayCloseButton.setOnClickListener(new OverlayCloseListener(this));

        /* general settings */
        webSettings.setAllowFileAccess(false);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // JavaScript, mixed content, wide view and the user agent come from the current
        // AppSettings values; K changes desktop site and wide view at run time.
        webSettings.setJavaScriptEnabled(AppSettings.javaScript);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Media may start playing without a tap on the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(AppSettings.mixedMode ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSafeBrowsingEnabled(true);
        // With multiple windows off, links aimed at a new window are not given a separate window.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(AppSettings.wideView);
        webSettings.setUserAgentString(AppSettings.desktopSite ? desktopUserAgent : defaultUserAgent);

        /* general options */
        webView.setInitialScale(100);
        webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // The renderer keeps important priority even while the view is not visible, because the
        // second argument is false.
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // Both clients are attached before the first load below, so the opening page already goes
        // through onPageStarted and the cross-domain check.
        webView.setWebViewClient(browserClient);
        webView.setWebChromeClient(chromeClient);
        // DownloadStartListener receives downloads started by pages.
        webView.setDownloadListener(new DownloadStartListener(this));

        /* loading website */
        webView.loadUrl(url.equals("") ? appStartUrl : url);

        /* observe event triggers */
        UrlObserver urlObserver = new UrlObserver(this);
        // MainCallbacks is created anew here, separate from the instance registered in C.
        MainCallbacks mainObserver = new MainCallbacks(this);
        ResultObserver resultObserver = new ResultObserver(this);
        LockObserver lockObserver = new LockObserver(this);
        PendingRestartObserver pendingRestartObserver = new PendingRestartObserver(this);
        RestartWaitObserver restartWaitObserver = new RestartWaitObserver(this);
        DialogShownObserver dialogShownObserver = new DialogShownObserver(this);

        /* live data observers */
        if (FlagStore.urlLiveData == null) FlagStore.urlLiveData = new androidx.lifecycle.t_2<>();
        // Each shared live data object is created only while still null, so later fragment
        // instances observe the same object; each observer is registered with r().
        FlagStore.urlLiveData.d(r(), urlObserver);
        if (FlagStore.mainLiveData == null) FlagStore.mainLiveData = new androidx.lifecycle.t_2<>();
        FlagStore.mainLiveData.d(r(), mainObserver);
        // authFlag, lockFlag, restartFlag and dialogShownFlag come from FlagStore accessors
        // instead of the null checks used for the other three.
        FlagStore.authFlag().d(r(), resultObserver);
        FlagStore.lockFlag().d(r(), lockObserver);
        if (FlagStore.pendingFlag == null) FlagStore.pendingFlag = new androidx.lifecycle.t_2<>();
        FlagStore.pendingFlag.d(r(), pendingRestartObserver);
        FlagStore.restartFlag().d(r(), restartWaitObserver);
        FlagStore.dialogShownFlag().d(r(), dialogShownObserver);

        /* view binding root */
        return homeBinding.root;

    }

    /**
     * Drops every view reference, including the static ones, so nothing from the old view is
     * reached after the fragment is gone. G, which runs before it, still has the WebView.
     */
    @Override
    public final void F() {

        exitButton = null;
        homeBinding = null;
        homeLayout = null;
        menuInflater = null;
        progressBar = null;
        restartButton = null;
        webView = null;
        webSettings = null;
        browserClient = null;
        chromeClient = null;
        resultLauncher = null;

        /* webview fullscreen support */
        customView = null;
        customViewCallback = null;

        videoContainer = null;

        fabButton = null;

        /* activity menu */
        activeMenu = null;
        optionsMenu = null;

        M = true;

    }

    /**
     * Stops and destroys the WebView, then stops HomeService when the current app's background
     * setting is 2; F, which runs afterwards, drops the reference.
     */
    @Override
    public final void G() {

        // Loading is stopped before destroy; after destroy the WebView must not be called again.
        webView.stopLoading();

        webView.destroy();

        // The slot is read from the most-recently-used preference again rather than from
        // selectedAppIndex.
        if (AppSettings.getBackground(V(), StashPreferences.getMru(V())) == 2)
            V().stopService(new Intent(V(), HomeService.class));

        M = true;

    }

    /**
     * Cancels restartTask if it has not fired yet.
     */
    @Override
    public final void H() {

        /* kill restart timer handler */
        handler.removeCallbacks(restartTask);

        M = true;

    }

    /**
     * Handles a menu selection: slot ids switch apps through selectApp, fixed ids run page, view,
     * housekeeping or pin actions, and ids 901 to 920 copy their title; it returns true only when
     * the WebView is hidden, false on every other path.
     */
    @Override
    public final boolean K(MenuItem menuItem) {

        // The WebView is GONE while onShowCustomView shows fullscreen video, so menu actions are
        // refused with a vibration and a lock check.
        if (webView.getVisibility() != View.VISIBLE) {

            AppUtils.vibrate2(V(), -1);

            LockScreenHelper.checkLock(V(), 0);

            return true;

        }

        int itemId = menuItem.getItemId();

        /* start url of current app */
        appStartUrl = AppSettings.load(V(), selectedAppIndex);

        // Slot ids come in four ranges: 1 to 50 from the tree and the same slot plus 1000, 2000 or
        // 3000 from favorites, recent and most-used, e.g. 2007 selects slot 7. Container ids such
        // as 53, 1000, 2000 and 3000 fall through to the switch and do nothing.
        if (itemId <= 50) {

            selectApp(itemId);

            return false;

        } else if ((itemId >= 1001) && (itemId <= 1050)) {

            selectApp(itemId - 1000);

            return false;

        } else if ((itemId >= 2001) && (itemId <= 2050)) {

            selectApp(itemId - 2000);

            return false;

        } else if ((itemId >= 3001) && (itemId <= 3050)) {

            selectApp(itemId - 3000);

            return false;

        }

        switch (itemId) {

            case 111:

                // Goes back to the app's start URL; the history is cleared once that load
                // finishes.
                reloadPage();

                return false;

            // Cache mode is switched to no-cache for this reload and set back to default right
            // after the reload call.
            case 112:

                /* skip caching */
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                webView.stopLoading();

                webView.reload();

                /* clean up */
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

                return false;

            case 121:

                // When there is no page to go back to, a vibration is the only feedback; forward
                // below works the same way.
                if (webView.canGoBack()) {

                    webView.goBack();

                } else {

                    AppUtils.vibrate2(W(), -2);

                }

                return false;

            case 122:

                if (webView.canGoForward()) {

                    webView.goForward();

                } else {

                    AppUtils.vibrate2(W(), -2);

                }

                return false;

            case 131: {

                /* remove unnecessary trailing slash */
                String pageUrl = url.endsWith("/") ? url.substring(0, (url.length() - 1)) : url;

                /* put url in clipboard */
                ((ClipboardManager) W().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("stashClipboard", pageUrl));

                /* confirm that content is copied */
                AppUtils.showToast(
                        W(),
                        menuItem.getTitle().toString(),
                        q(R.string.message_app_url_clipboard)
                );

                return false;

            }

            case 132: {

                /* remove unnecessary trailing slash */
                String pageUrl = url.endsWith("/") ? url.substring(0, (url.length() - 1)) : url;

                // Only ActivityNotFoundException is caught, and it is answered with a vibration;
                // the open-in-browser case below does the same.
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    /* set share type */
                    shareIntent.setType("text/plain");

                    /* default message title */
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, q(R.string.message_app_url_sharing2));

                    /* current page url */
                    shareIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);

                    /* open share activity chooser */
                    a0(Intent.createChooser(
                            shareIntent,
                            q(R.string.message_app_url_sharing1).toUpperCase(Locale.US)
                    ));

                } catch (ActivityNotFoundException anf) {

                    AppUtils.vibrate2(W(), -2);

                }

                return false;

            }

            case 141: {

                /* remove unnecessary trailing slash */
                String pageUrl = url.endsWith("/") ? url.substring(0, (url.length() - 1)) : url;

                try {

                    /* open current url in browser */
                    a0(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));

                } catch (ActivityNotFoundException anf) {

                    AppUtils.vibrate2(W(), -2);

                }

                return false;

            }

            // Make-home is refused with a vibration when the page already is the start URL or lies
            // on one of the two listed single-page hosts, which doUpdateVisitedHistory also
            // collapses to their root.
            case 151: {

                /* remove trailing slash */
                String pageUrl = url;

                if (pageUrl.endsWith("/")) pageUrl = pageUrl.substring(0, (pageUrl.length() - 1));

                if (pageUrl.equals(appStartUrl)) AppUtils.vibrate2(W(), -2);

                else if (pageUrl.contains("web.wechat.com")) AppUtils.vibrate2(W(), -2);

                else if (pageUrl.contains("web.whatsapp.com")) AppUtils.vibrate2(W(), -2);

                /* copy current page url to app settings */
                else {

                    /* capture app index before dialog is shown */
                    int appIndex = selectedAppIndex;

                    /* title of dialog */
                    String title = q(R.string.title_app_make_home);

                    /* message body */
                    String message = String.format(
                            Locale.US,
                            q(R.string.message_app_make_home),
                            AppSettings.name,
                            AppUtils.truncate(pageUrl, 64)
                    );

                    /* spannable message */
                    SpannableString messageSpan = new SpannableString(message);

                    /* present url in color */
                    messageSpan.setSpan(new ForegroundColorSpan(
                            V()
                                    .getResources()
                                    .getColor(R.color.orange_500, V().getTheme())
                                    ),
                            message.indexOf(q(R.string.https)),
                            messageSpan.length(),
                            0
                    );

                    /* create the dialog */
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(W());

                    /* cancel button */
                    builder.b(
                            W().getString(R.string.button_no).toUpperCase(Locale.US),
                            null
                    );

                    /* ok button */
                    builder.e(
                            W().getString(R.string.button_yes).toUpperCase(Locale.US)
                    );

                    // The yes button gets no listener from the builder; HomeShowListener receives
                    // the captured slot, the dialog and the page URL when it is shown. The orange
                    // span runs from the first occurrence of the https string to the end of the
                    // message, and the dialog is kept in LockScreenHelper.settingsDialog, which
                    // onRenderProcessGone dismisses.
                    androidx.appcompat.app.b_2 dialog = builder.a();

                    /* keep reference to current dialog */
                    LockScreenHelper.settingsDialog = dialog;

                    /* dialog title */
                    dialog.setTitle(title);

                    /* dialog message */
                    dialog.k(messageSpan);

                    /* simulate cancel button click by outside touch */
                    dialog.setOnCancelListener(new SettingsDialogCancelListener(1));

                    dialog.setOnDismissListener(new DismissResetListener(1));

                    /* callback when dialog is shown */
                    dialog.setOnShowListener(new HomeShowListener(appIndex, dialog, this, pageUrl));

                    /* show the dialog */
                    dialog.show();

                }

                return false;

            }

            // Toggle, save for the current slot, update the check mark, apply the user agent and
            // reload so the page is fetched again with the new agent.
            case 311:

                AppSettings.desktopSite = !AppSettings.desktopSite;

                AppSettings.save(V().getApplicationContext(), selectedAppIndex);

                menuItem.setChecked(AppSettings.desktopSite);

                /* applying settings */
                webSettings.setUserAgentString(
                        AppSettings.desktopSite
                                ? desktopUserAgent
                                : defaultUserAgent
                );

                webView.stopLoading();

                webView.reload();

                return false;

            // Wide view follows the same toggle, save, apply and reload steps.
            case 312:

                AppSettings.wideView = !AppSettings.wideView;

                AppSettings.save(V().getApplicationContext(), selectedAppIndex);

                menuItem.setChecked(AppSettings.wideView);

                /* applying settings */
                webSettings.setUseWideViewPort(AppSettings.wideView);

                webView.stopLoading();

                webView.reload();

                return false;

            case 313:

                webView.zoomIn();

                return false;

            // Each loop pass calls zoomOut twice and stops once the call in the condition returns
            // false, meaning no further zoom-out was possible.
            case 314:

                /* multiple calls needed to fully zoom out */
                while (webView.zoomOut()) webView.zoomOut();

                return false;

            // Measures both WebView folders and asks before clearing them; the numbers shown are
            // whole units after integer division.
            case 321: {

                // dataSize only counts toward the total; the message shows the total and the cache
                // size.
                long dataSize = AppUtils.getFolderSize(webViewDataDir);

                long cacheSize = AppUtils.getFolderSize(webViewCacheDir);

                long totalSize = dataSize + cacheSize;

                String unit;

                // Under 10 MiB both numbers are shown in KB, otherwise in MB: 3 MiB data plus 2
                // MiB cache gives 5120 KB total and 2048 KB cache, while 8 MiB plus 4 MiB gives 12
                // MB and 4 MB.
                if (totalSize < 10 * 1024 * 1024) {

                    cacheSize = cacheSize / 1024;

                    totalSize = totalSize / 1024;

                    unit = "KB";

                } else {

                    cacheSize = cacheSize / 1024 / 1024;

                    totalSize = totalSize / 1024 / 1024;

                    unit = "MB";

                }

                /* title of dialog */
                String title = q(R.string.title_app_clear_cache);

                /* message body */
                String message = String.format(
                        Locale.US,
                        q(R.string.message_app_clear_cache1),
                        AppSettings.name,
                        totalSize,
                        unit,
                        cacheSize,
                        unit
                );

                /* followup question */
                String question = q(R.string.message_app_clear_cache2);

                /* create the dialog */
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(W());

                /* cancel button */
                builder.b(
                        W().getString(R.string.button_cancel).toUpperCase(Locale.US),
                        null
                );

                /* ok button */
                builder.e(
                        W().getString(R.string.button_ok).toUpperCase(Locale.US)
                );

                // The OK button gets no listener from the builder; DialogShowListener receives the
                // dialog when it is shown, and the dialog is kept in
                // LockScreenHelper.settingsDialog.
                androidx.appcompat.app.b_2 dialog = builder.a();

                /* keep reference to current dialog */
                LockScreenHelper.settingsDialog = dialog;

                /* change system icon */
                dialog.m.f(R.drawable.ic_alert_yellow);

                /* dialog title */
                dialog.setTitle(title);

                /* changed message of dialog */
                dialog.k(message + "\n\n" + question);

                /* simulate cancel button click by outside touch */
                dialog.setOnCancelListener(new DialogCancelListener());

                dialog.setOnDismissListener(new DialogDismissListener());

                /* the dialog callback when it's shown */
                dialog.setOnShowListener(new DialogShowListener(this, dialog));

                /* the dialog */
                dialog.show();

                return false;

            }

            // Reset confirmation; the first line of the follow-up text is compiled as a regular
            // expression and every match in the combined message is made bold, so the phrase is
            // bolded wherever it appears in either part.
            case 322: {

                /* title of dialog */
                String title = q(R.string.title_app_reset);

                /* message body */
                String message = String.format(Locale.US, q(R.string.message_app_reset1), AppSettings.name);

                /* followup question */
                String question = q(R.string.message_app_reset2);

                /* special highlighting for phrase */
                String phrase = question.substring(0, question.indexOf("\n"));

                /* message content */
                String content = message + "\n\n" + question;

                /* highlight the special phrase */
                Pattern highlight = Pattern.compile(phrase);

                /* match alerts */
                Matcher matcher = highlight.matcher(content);

                /* make spannable */
                SpannableStringBuilder messageSpan = new SpannableStringBuilder(content);

                /* set values */
                while (matcher.find())

                    messageSpan.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                /* create the dialog */
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(W());

                /* cancel button */
                builder.b(
                        W().getString(R.string.button_cancel).toUpperCase(Locale.US),
                        null
                );

                /* reset button */
                builder.e(
                        W().getString(R.string.button_reset).toUpperCase(Locale.US)
                );

                // Same dialog steps as clear cache, with a red icon, DialogCancelResetListener on
                // cancel and ShowCallback on show.
                androidx.appcompat.app.b_2 dialog = builder.a();

                /* keep reference to current dialog */
                LockScreenHelper.settingsDialog = dialog;

                /* change system icon */
                dialog.m.f(R.drawable.ic_alert_red);

                /* dialog title */
                dialog.setTitle(title);

                /* changed message of dialog */
                dialog.k(messageSpan);

                /* simulate cancel button click by outside touch */
                dialog.setOnCancelListener(new DialogCancelResetListener());

                dialog.setOnDismissListener(new DialogDismissListener());

                /* the dialog callback when it's shown */
                dialog.setOnShowListener(new ShowCallback(this, dialog));

                /* the dialog */
                dialog.show();

                return false;

            }

            // After the toggle is saved the drawer is rebuilt and D refills optionsMenu, which
            // recounts the pins so the toggle's enabled state reflects the change.
            case 411:

                AppSettings.pinToDrawer = !AppSettings.pinToDrawer;

                AppSettings.save(V().getApplicationContext(), selectedAppIndex);

                menuItem.setChecked(AppSettings.pinToDrawer);

                /* update drawer states */
                MainActivity.rebuildDrawerMenu(V().getApplicationContext(), selectedAppIndex);

                /* rebuild menu */
                D(optionsMenu, menuInflater);

                return false;

            default:

                // Ids 901 to 920 copy the item's own title text; any other unmatched id does
                // nothing.
                if ((itemId > 900) && (itemId <= 920)) {

                    /* put value in clipboard */
                    ((ClipboardManager) W().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(
                                    "stashClipboard",
                                    menuItem.getTitle().toString()
                            ));

                    /* confirm that content is copied */
                    AppUtils.showToast(
                            W(),
                            q(R.string.submenu_copy_values),
                            q(R.string.message_app_clipboard)
                    );

                }

                return false;

        }

    }

    /**
     * Starts HomeService when the current app's background setting is 2, ignoring any exception,
     * and ends fullscreen video if one is shown; G and N stop the same service.
     */
    @Override
    public final void L() {

        try {

            if (AppSettings.getBackground(V(), StashPreferences.getMru(V())) == 2)
                V().startService(new Intent(V(), HomeService.class));

        } catch (Exception exception) { }

        /* leave fullscreen video mode */
        if (customView != null) chromeClient.onHideCustomView();

        M = true;

    }

    /**
     * Counts each call, then stops the mode-2 service, then posts BannerOrExitRunnable after 500 ms
     * plus the random delay from C.
     */
    @Override
    public final void N() {

        M = true;

        stopCount = stopCount + 1;

        // Exceptions from the service stop are swallowed so the delayed runnable below is still
        // posted.
        try {

            if (AppSettings.getBackground(V(), StashPreferences.getMru(V())) == 2)
                V().stopService(new Intent(V(), HomeService.class));

        } catch (Exception exception) { }

        /* delayed task after pause */
        new Handler().postDelayed(
                new BannerOrExitRunnable(this, 0), 500 + (bannerDelaySeconds * 1000L)
        );

    }

    @Override
    public final void O(Bundle bundle) {}

    /**
     * Reapplies force dark, then starts mobile ads only while adsInitialized is false.
     */
    @Override
    public final void P() {

        /* override settings for online themes */
        browserClient.applyForceDark(webSettings);

        /* initialize mobile ads once */
        if (!adsInitialized) {

            Context context = V().getApplicationContext();

            ReadyFlagSetter initListener = new ReadyFlagSetter();

            o2_2 adManager = o2_2.b();

            // The labeled block lets the two early exits inside the first lock jump past the rest
            // of the start-up.
            initialize:
            {

                // Under adManager.a the flags pick the path: with c set the listener is queued on
                // b and nothing more happens; with d set adManager.a() runs and adsInitialized
                // becomes true; otherwise c is set, the listener queued and start-up continues
                // outside the lock.
                synchronized (adManager.a) {

                    /* initialization already running */
                    if (adManager.c) {

                        adManager.b.add(initListener);

                        break initialize;

                    }

                    /* initialization already done */
                    if (adManager.d) {

                        adManager.a();

                        // This is the only place in P that sets adsInitialized; on the other paths
                        // it is still false when P returns, so showAdBanner keeps returning early
                        // until it is set.
                        adsInitialized = true;

                        break initialize;

                    }

                    adManager.c = true;

                    adManager.b.add(initListener);

                }

                if (context == null) {

                    throw new IllegalArgumentException("Context cannot be null.");

                }

                // The second lock, adManager.e, covers the setup calls and the choice of thread.
                synchronized (adManager.e) {

                    try {

                        if (false) {

                            throw (RemoteException) null;

                        }

                        adManager.e(context);

                        adManager.f.m3(new n2_2(adManager));

                        adManager.f.H3(new xz());

                    } catch (RemoteException exception) {

                        // A RemoteException from the setup calls is logged and start-up carries on
                        // with the thread choice.
                        m80.h("MobileAdsSettingManager initialization failed", exception);

                    }

                    jq.b(context);

                    // When rr.a and the jq.Y7 flag are both true start-up runs on d80.a, with rr.b
                    // and jq.Y7 on d80.b, and otherwise on the calling thread.
                    if ((Boolean) rr.a.d() && (Boolean) t2.o_2.d.c.a(jq.Y7)) {

                        m80.b("Initializing on bg thread");

                        d80.a.execute(new k2_2(adManager, context, initListener));

                    } else if ((Boolean) rr.b.d() && (Boolean) t2.o_2.d.c.a(jq.Y7)) {

                        d80.b.execute(new l2_2(adManager, context, initListener));

                    } else {

                        m80.b("Initializing on calling thread");

                        adManager.d(context);

                    }

                }

            }

        }

        M = true;

    }

    /**
     * Ends fullscreen video if one is shown.
     */
    @Override
    public final void Q() {

        /* leave fullscreen video mode */
        if (customView != null) chromeClient.onHideCustomView();

        M = true;

    }

    /**
     * Stops the current load, flags the history to be cleared and loads the start URL;
     * onPageFinished clears the history once that load reaches 100 percent, so back can't return
     * to pages from before the reload.
     */
    public final void reloadPage() {

        webView.stopLoading();

        browserClient.clearHistoryPending = true;

        webView.loadUrl(appStartUrl);

    }

    /**
     * Does nothing when the slot is already current; otherwise it stores the slot as most recently
     * used, which C reads on the next creation, and calls AppUtils.restartApp.
     */
    public final void selectApp(int whichApp) {

        if (whichApp != selectedAppIndex) {

            StashPreferences.setMru(V(), whichApp);

            AppUtils.restartApp(V(), true, true);

        }

    }

    /**
     * Builds a banner sized to the WebView width and requests one ad into admobHolder.
     */
    public final void showAdBanner(Context context) {

        // No banner after a renderer crash, before ads start, or once a banner was requested. A
        // banner is also skipped after an impression until restartCount is nonzero.
        if (isRendererGone) return;

        if (!adsInitialized) return;

        if (adShown) return;

        if ((adImpressionCount > 0) && (restartCount == 0)) return;

        // adShown is set before the request, so repeated callers such as doUpdateVisitedHistory
        // and onScaleChanged can't start a second request.
        adShown = true;

        m2.i_2 adView = new m2.g_2(V());

        LinearLayout layout = homeBinding.root.findViewById(R.id.admobHolder);

        // Sizing happens only when the new view has no unit id yet; the listener and request below
        // are applied either way.
        if (adView.getAdUnitId() == null) {

            /* remove previous instance */
            layout.removeAllViews();

            /* add updated instance */
            layout.addView(adView);

            /* unique identifier for ad */
            adView.setAdUnitId(q(R.string.admob_unit_id));

            /* screen size in pixels */
            final float adWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
            final float adHeightPixels = context.getResources().getDisplayMetrics().heightPixels;

            Math.max(
                    (adWidthPixels * 160.0F / context.getResources().getDisplayMetrics().xdpi),
                    (adHeightPixels * 160.0F / context.getResources().getDisplayMetrics().ydpi)
            );

            // The width in dp is taken from physical dpi, widthPixels * 160 / xdpi, e.g. 1080 px
            // at 440 dpi gives about 392, and the smaller of the width and height results is kept.
            final float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            final float screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            /* smaller physical screen side */
            int adWidth = (int) Math.min(
                    (screenWidth * 160.0F / context.getResources().getDisplayMetrics().xdpi),
                    (screenHeight * 160.0F / context.getResources().getDisplayMetrics().ydpi)
            );

            float density = p().getDisplayMetrics().density;

            /* get layout width on runtime */
            int layoutWidth = webView != null ? webView.getWidth() : 0;

            // With no laid-out WebView the dpi-based value is already in dp, so density 1 leaves
            // it unchanged; otherwise the WebView width in pixels is divided by density, e.g. 1080
            // px / 2.75 = 392 dp.
            if (layoutWidth == 0) {

                density = 1.0F;

            } else {

                adWidth = layoutWidth;

            }

            Context fragmentContext = W();

            int adWidthDp = (int) (adWidth / density);

            m2.f_2 newAdSize = m2.f_2.i;

            /* screen height in dp */
            Resources resources = (fragmentContext.getApplicationContext() != null
                    ? fragmentContext.getApplicationContext()
                    : fragmentContext).getResources();

            DisplayMetrics displayMetrics;

            int screenHeightDp;

            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {

                // Screen height in dp, e.g. 2340 px / 2.75 = 850.9, rounded to 851; -1 marks
                // missing metrics and selects the fallback size m2.f_2.k.
                screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);

            } else {

                screenHeightDp = -1;

            }

            if (screenHeightDp == -1) {

                newAdSize = m2.f_2.k;

            } else {

                /* at most 15% of the screen height and 90dp */
                int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));

                // Height follows width in steps: above 655 dp by 90/728, above 632 fixed 81, above
                // 526 by 60/468, above 432 fixed 68, otherwise by 50/320; 392 dp gives
                // round(61.25) = 61 and 700 dp gives round(86.5) = 87.
                int adHeight = adWidthDp > 655

                        ? Math.round(adWidthDp / 728.0F * 90.0F)

                        : adWidthDp > 632

                        ? 81

                        : adWidthDp > 526

                        ? Math.round(adWidthDp / 468.0F * 60.0F)

                        : adWidthDp > 432

                        ? 68

                        : Math.round(adWidthDp / 320.0F * 50.0F);

                // The height is capped at 15 percent of the screen and 90 dp, then raised to at
                // least 50 dp: with 851 dp of screen the cap is min(90, 128) = 90 so 61 stays 61,
                // while a 300 dp screen caps at 45 and the floor lifts it to 50.
                newAdSize = new m2.f_2(adWidthDp, Math.max(Math.min(adHeight, maxHeight), 50));

            }

            /* allow flexible height */
            newAdSize.d = true;

            /* size of ad view */
            adView.setAdSize(newAdSize);

        }

        // The listener is attached on every call that gets past the guards, together with the
        // holder layout and the context passed in.
        adView.setAdListener(new PlayerStateListener(this, layout, context));

        /* ad request */
        m2.e_2.a_2 requestBuilder = new m2.e_2.a_2();

        m2.e_2 adRequest = new m2.e_2(requestBuilder);

        adView.a(adRequest);

    }

    /**
     * Reapplies force dark after a configuration change such as a night-mode switch.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {

        /* override settings for online themes */
        browserClient.applyForceDark(webSettings);

        M = true;

    }

    /**
     * Callbacks for the WebChromeClient.
     *
     * - Fullscreen support.
     */
    public final class FullscreenClient extends WebChromeClient {

        /**
         * Restores the normal page after fullscreen video: system bars, action bar, drawer, ad
         * holder and WebView come back, the video view is removed and the WebView's callback is
         * told the view is gone.
         */
        @Override
        public final void onHideCustomView() {

            // The superclass call runs first, even when no view is shown.
            super.onHideCustomView();

            /* not shown */
            if (customView == null) return;

            Window window = V().getWindow();

            View decorView = V().getWindow().getDecorView();

            /* used for fullscreen */
            v8 insetsController = Build.VERSION.SDK_INT >= 30
                    ? new c1_2(window)
                    : new a1_2(window, decorView);

            /* show bars */
            insetsController.m(7);

            insetsController.l(0);

            // When MainActivity.drawerLayout is null the call throws and the catch passes false to
            // s0_2.a on SDK 30 and above, or to r0_2.a below that.
            try {

                MainActivity.drawerLayout.setFitsSystemWindows(false);

            } catch (Exception exception) {

                Window window1 = V().getWindow();

                if (Build.VERSION.SDK_INT >= 30) {

                    s0_2.a(window1, false);

                } else {

                    r0_2.a(window1, false);

                }

            }

            // Shown again only when onShowCustomView found the action bar visible.
            if (actionBarWasShowing) MainActivity.actionBar.z();

            /* drawer lock mode */
            if (MainActivity.drawerLayout != null) MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            /* show ad holder again and reset ad state */
            if (homeBinding.root.findViewById(R.id.admobHolder) != null) {

                // Both ad counters are cleared, so the impression guard in showAdBanner no longer
                // blocks a new request.
                homeBinding.root.findViewById(R.id.admobHolder).setVisibility(View.VISIBLE);

                restartCount = 0;

                adImpressionCount = 0;

                showAdBanner(V().getApplicationContext());

            }

            /* specific visibility after fullscreen */
            webView.setVisibility(View.VISIBLE);
            // Visibility is swapped before the video view is removed and before the callback runs;
            // both steps still need customView, so it is cleared last.
            customView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);

            /* remove video view */
            videoContainer.removeView(customView);

            /* notify go back */
            customViewCallback.onCustomViewHidden();

            /* clear video view */
            customView = null;

        }

        /**
         * Replaces the WebView with the supplied view inside videoContainer, hides the system and
         * action bars, locks the drawer closed and hides the ad holder.
         */
        @Override
        public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            /* was fullscreen already */
            if (customView != null) {

                // A second request while a view is shown is refused by telling its own callback
                // the view is hidden.
                callback.onCustomViewHidden();

                return;

            }

            // The visibility is saved before hiding so onHideCustomView can restore it.
            actionBarWasShowing = MainActivity.actionBar.i();

            if (actionBarWasShowing) MainActivity.actionBar.g();

            Window window = V().getWindow();

            View decorView = V().getWindow().getDecorView();

            /* used for fullscreen */
            v8 insetsController = Build.VERSION.SDK_INT >= 30
                    ? new c1_2(window)
                    : new a1_2(window, decorView);

            /* hide bars */
            insetsController.h();

            /* settings navigation bar always visible ? */
            boolean navBarAlwaysVisible = PreferenceManager.getDefaultSharedPreferences(W())
                    .getBoolean("stashNavBarAlwaysVisible", false);

            /* keep navigation bar */
            if (navBarAlwaysVisible) insetsController.m(2);

            /* transient swipe to reveal */
            insetsController.l(2);

            // Same fallback as in onHideCustomView when drawerLayout is null.
            try {

                MainActivity.drawerLayout.setFitsSystemWindows(false);

            } catch (Exception exception) {

                Window window1 = V().getWindow();

                if (Build.VERSION.SDK_INT >= 30) {

                    s0_2.a(window1, false);

                } else {

                    r0_2.a(window1, false);

                }

            }

            // Storing the view and callback marks fullscreen as active; K relies on the WebView
            // being GONE for as long as it lasts.
            customView = view;

            customViewCallback = callback;

            videoContainer.addView(view);

            videoContainer.setVisibility(View.VISIBLE);

            webView.setVisibility(View.GONE);

            /* drawer lock mode */
            if (MainActivity.drawerLayout != null) MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            /* no ad during fullscreen mode */
            if (homeBinding.root.findViewById(R.id.admobHolder) != null) homeBinding.root.findViewById(R.id.admobHolder).setVisibility(View.GONE);

        }

    }

    /**
     * Follows page loads for the current app: records and shows the visited URL, times commits,
     * clears history after a home reload, checks hosts against the app's cross-domain list,
     * recovers from renderer loss and blocks non-http links.
     */
    public final class BrowserClient extends WebViewClient {

        public static final int zero = 0;

        public final HomeFragment homeFragment = HomeFragment.this;

        /**
         * Set by reloadPage and cleared in onPageFinished right after the history is wiped.
         */
        public boolean clearHistoryPending = false;

        /**
         * Holds the old scale from the first change, used by onScaleChanged as the base scale.
         */
        public float lastScale = 0.0F;

        public long pageCommitTime = 0L;

        public long pageStartTime = 0L;

        /**
         * Counts onPageStarted calls for this client; the title is set during the first two and
         * the domain check lets the first one through.
         */
        public long pageLoadCount = 0L;

        /* force dark setting matching the night mode, Android 10 to 12L */
        public final void applyForceDark(WebSettings settings) {

            int sdk = Build.VERSION.SDK_INT;

            // Outside SDK 29 to 32 the settings are left as they are; inside, the night-mode bits
            // pick off, on or auto, and the matching setter runs only when the current value
            // differs.
            if (sdk >= 29 && sdk <= 32) {

                int forceDark = settings.getForceDark();

                switch (p().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {

                    case Configuration.UI_MODE_NIGHT_NO:

                        if (forceDark != WebSettings.FORCE_DARK_OFF) ForceDarkOff.apply(settings);

                        break;

                    case Configuration.UI_MODE_NIGHT_YES:

                        if (forceDark != WebSettings.FORCE_DARK_ON) ForceDarkOn.apply(settings);

                        break;

                    default:

                        if (forceDark != WebSettings.FORCE_DARK_AUTO) ForceDarkAuto.apply(settings);

                        break;

                }

            }

        }

        /**
         * Stores the raw URL, shows it in the action bar without scheme or trailing slash and with
         * the host colored, then asks for a banner.
         */
        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            // The static keeps the URL as reported; the host rewrite below changes only the local
            // copy used for display.
            HomeFragment.url = url;

            /* single page web apps */
            if (url.contains("web.wechat.com")) url = "https://web.wechat.com/";

            if (url.contains("web.whatsapp.com")) url = "https://web.whatsapp.com/";

            int schemeLength = url.indexOf("//") + 2;

            schemeLength = (schemeLength < 2) ? 0 : schemeLength;

            int hostUrlLength = AppUtils.getHostUrl(url).length();

            // hostLength is the host URL length minus the scheme prefix. Example: a 19-character
            // host URL with schemeLength = 8 colors the first 11 characters.
            int hostLength = hostUrlLength - schemeLength;

            /* url without scheme */
            String shownUrl = url.substring(schemeLength);

            /* cleanup */
            shownUrl = shownUrl.endsWith("/") ? shownUrl.substring(0, (shownUrl.length() - 1)) : shownUrl;

            // Long URLs are cut to 256 characters by AppUtils.truncate.
            if (shownUrl.length() > 256) shownUrl = AppUtils.truncate(shownUrl, 256);

            /* make spannable */
            SpannableStringBuilder shownUrlSpan = new SpannableStringBuilder(shownUrl);

            /* color the host part */
            try {

                // setSpan throws when hostLength is past the end of the text, for example after
                // the trailing slash is removed. The URL is then shown uncolored.
                ForegroundColorSpan fcsWhite = new ForegroundColorSpan(p().getColor(R.color.transp_white3, V().getTheme()));

                shownUrlSpan.setSpan(fcsWhite, 0, hostLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (Exception exception) { }

            e.a_2 actionBar = MainActivity.actionBar;

            if ((actionBar != null) && (actionBar.e() != shownUrl))
                MainActivity.actionBar.w(shownUrlSpan);

            // Called on every history update; the guards in showAdBanner keep it to one request.
            showAdBanner(V().getApplicationContext());

        }

        /**
         * Stamps pageCommitTime, posts PageCommitRunnable after one second and stores the page
         * title as AppSettings.status, or an empty string when reading it throws.
         */
        @Override
        public final void onPageCommitVisible(WebView view, String url) {

            pageCommitTime = System.currentTimeMillis();

            new Handler().postDelayed(new PageCommitRunnable(this), 1000);

            /* page title as status */
            try {

                AppSettings.status = webView.getTitle();

            } catch (Exception exception) {

                AppSettings.status = "";

            }

            try {

                webView.getFavicon();

            } catch (Exception exception) { }

            super.onPageCommitVisible(view, url);

        }

        /**
         * Stamps the time, posts PageFinishedRunnable after 100 ms and, once progress is 100,
         * completes the history clear started by reloadPage.
         */
        @Override
        public final void onPageFinished(WebView view, String pageUrl) {

            pageCommitTime = System.currentTimeMillis();

            new Handler().postDelayed(new PageFinishedRunnable(this), 100);

            // The history step runs only when the WebView reports progress 100.
            if (webView.getProgress() == 100) {

                if (pageLoadCount == 0) {

                    pageCommitTime = 0;

                }

                if (clearHistoryPending) {

                    /* clear history after load */
                    webView.clearHistory();

                    clearHistoryPending = false;

                }

            }

            super.onPageFinished(view, pageUrl);

        }

        /**
         * Rereads the current slot and start URL, counts the load, sets the title on the first two
         * loads and stops the load with a prompt when the host is outside the app's cross-domain
         * list.
         */
        @Override
        public final void onPageStarted(WebView view, String page, Bitmap favIcon) {

            /* current app pointer */
            selectedAppIndex = StashPreferences.getMru(W());

            appStartUrl = AppSettings.load(W(), selectedAppIndex);

            /* host part of url */
            String host = AppUtils.getHostUrl(page);

            pageLoadCount += 1;

            /* start of timer */
            pageCommitTime = pageStartTime = System.currentTimeMillis();

            e.a_2 actionBar = MainActivity.actionBar;

            /* first invocations */
            if ((actionBar != null) && (pageLoadCount < 3)) {

                actionBar.x(AppSettings.name);

                MainActivity.actionBar.r(true);

            }

            /* check domains white-list and alert user if not found in the list */
            if (AppSettings.crossDomains.length() != 0 && !crossDomainAllowed.contains(host)) {

                // The check runs only when AppSettings.crossDomains is non-empty and the host text
                // is not already in crossDomainAllowed; the list is split on commas and each entry
                // is tested by isListedDomain.
                boolean domainListed = false;

                String pageHost = Uri.parse(page).getHost();

                for (String domainEntry : AppSettings.crossDomains.split(",")) {

                    /* check if url host matches any domain in list */
                    if (isListedDomain(pageHost, domainEntry)) { domainListed = true; break; }

                }

                /* current domain not found in list, except on first load */
                if (!domainListed && pageLoadCount > 1) {

                    /* stop loading before showing dialog */
                    view.stopLoading();

                    // The first page loaded through this client is not blocked; later unlisted
                    // hosts stop loading before the prompt appears.
                    String title = q(R.string.title_cross_domains);

                    String message = String.format(Locale.US, q(R.string.message_cross_domain), AppSettings.name, host);

                    // Allow hands the host to CrossDomainAllowListener; block uses
                    // DialogButtonListener built with 1.
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(V());

                    AlertController.b_2 params = builder.a;

                    params.e = title;

                    params.g = message;

                    /* allow domain button */
                    builder.c(
                            R.string.button_allow,
                            new CrossDomainAllowListener(this, host)
                    );

                    /* block page button */
                    builder.d(R.string.button_block, new DialogButtonListener(1, this));

                    builder.a.n = false;

                    /* show dialog */
                    builder.a().show();

                }

            }

            super.onPageStarted(view, page, favIcon);

        }

        /* host equals the listed domain or is one of its subdomains */
        private boolean isListedDomain(String pageHost, String entry) {

            if (pageHost == null || entry == null) return false;

            String domain = entry.trim().toLowerCase(Locale.ROOT);

            String entryHost = Uri.parse(domain).getHost();

            if (entryHost != null) domain = entryHost;

            // An empty entry, e.g. from "a.com,,b.com", matches nothing.
            if (domain.length() == 0) return false;

            String hostName = pageHost.toLowerCase(Locale.ROOT);

            return hostName.equals(domain) || hostName.endsWith("." + domain);

        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);

        }

        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            super.onReceivedHttpError(view, request, errorResponse);

        }

        /**
         * Marks the renderer as gone, hides the action bar, closes an open drawer, dismisses any
         * dialog kept in LockScreenHelper and shows a restart prompt.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            // Set first, so banner requests stop before any of the cleanup below can fail.
            isRendererGone = true;

            /* cleanup menu */
            try { if (MainActivity.actionBar.i()) { MainActivity.actionBar.g(); } } catch (Exception ex1) { }

            /* close open drawer */
            try {

                // Each cleanup step has its own try, so one failure doesn't skip the rest.
                View drawerView = MainActivity.drawerLayout.e(Gravity.START);

                if (drawerView != null ? DrawerLayout.m(drawerView) : false) { MainActivity.drawerLayout.b(); }

            } catch (Exception ex2) { }

            try {

                e.m_2 settingsDialog = LockScreenHelper.settingsDialog;

                if (settingsDialog != null) settingsDialog.dismiss();

            } catch (Exception ex3) { }

            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(W());

            /* restart button */
            builder.e(
                    W().getString(R.string.button_restart).toUpperCase(Locale.US)
            );

            /* create the dialog */
            androidx.appcompat.app.b_2 dialog = builder.a();

            /* change system icon */
            dialog.m.f(R.drawable.ic_danger_red);

            /* dialog title */
            dialog.setTitle(V().getString(R.string.renderer_gone_title));

            /* changed message of dialog */
            dialog.k(V().getString(R.string.renderer_gone_message).replace("\n ", "\n"));

            // With cancel turned off the restart button is the only way out; returning true tells
            // the platform the loss was handled, so the app process is not killed, and this
            // WebView can't be used again.
            dialog.setCancelable(false);

            /* the dialog callback when it's shown */
            dialog.setOnShowListener(new ShowButtonsListener(this, dialog, 1));

            /* the dialog */
            dialog.show();

            /* handled, don't crash */
            return true;

        }

        @Override
        public final void onScaleChanged(WebView view, float oldScale, float newScale) {

            // lastScale keeps the old scale from the first change, and a banner is requested
            // whenever the scale returns to that value, e.g. from 1.0 to 1.5 and back to 1.0.
            if (lastScale == 0.0F) { lastScale = oldScale; }

            if (newScale == lastScale) {

                showAdBanner(V().getApplicationContext());

            }

            super.onScaleChanged(view, oldScale, newScale);

        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            /* current app pointer */
            selectedAppIndex = StashPreferences.getMru(W());

            // The slot and start URL are refreshed on each link so they match the
            // most-recently-used preference even if it changed since the page loaded.
            appStartUrl = AppSettings.load(W(), selectedAppIndex);

            String url = request.getUrl().toString();

            /* blocking all protocols other than http */
            // Returning true cancels the navigation. The trimmed, lowercased URL must start with
            // "http", so https passes and schemes such as intent: or mailto: are dropped.
            return !url.trim().toLowerCase(Locale.ROOT).startsWith("http");

        }

    }

}
