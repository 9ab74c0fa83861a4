/*
 * Hosts three pages in one FrameLayout and switches among them through a row of tabs. The static
 * helpers build the intents that carry the tab and the entry. onCreate reads the channel, reads
 * the tab extra as text whatever its type, and then showTab hides the old page, marks the tab,
 * builds the new page on first use and shows it. Built pages stay in their fields and in the
 * layout, so switching back keeps their state. Only ContentPages (themes and wallpapers, not the
 * lock screen) get enter and leave, pause and resume, and back.
 */
package com.telbenex.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.launcher.locker.LockerView;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.ThemePager;
import com.telbenex.launcher.theme.ThemeReportQueue;
import com.telbenex.launcher.view.ContentPage;
import com.telbenex.launcher.view.LauncherHost;
import com.launcher.Halloween.phone.os.R;

/**
 * The personalization center (the theme center), started on a tab from an entry point: the
 * themes ("0", ThemePager), the wallpapers ("1", the wallpaper picker WallpaperOnLinePager) and the
 * lock-screen themes ("2", LockerView), pages this activity hosts as their LauncherHost under a
 * row of tabs. A page is made when its tab is first shown and kept; the shown one hears the
 * activity's pause, resume and back. The channel names the entry for the theme reports.
 */
public class PersonalizationActivity extends LauncherHost implements View.OnClickListener {
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_CHANNEL = "channel";

    public static final String TAB_THEME = "0";
    public static final String TAB_WALLPAPER = "1";
    public static final String TAB_LOCKER = "2";

    private WallpaperOnLinePager page;
    private ThemePager themePager;
    private LockerView lockerView;
    private FrameLayout content;
    private View[] tabs;
    private View shown;
    private ContentPage shownPage;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from any other context requires it. The tab goes in as given, so a null tab arrives
     * in onCreate as the text "null" and opens themes.
     */
    public static void start(Context context, String tab, String from) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the center (its themes unless the tab is given) on the theme named by pkg, from the entry point theme. */
    public static void start(Context context, String theme, String pkg, String tab, boolean newTask) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab == null ? TAB_THEME : tab).putExtra(EXTRA_FROM, theme).putExtra("pkg", pkg);
        // newTask forces a new task even when the caller is an Activity.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The broadcast that puts the center's shortcut on the home screen. */
    public static Intent createShortcutIntent(Context context) {
        // The target intent has no tab extra, so this shortcut always opens on the themes tab.
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.theme))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class));
    }

    /** The broadcast that puts the center's wallpaper tab on the home screen. */
    public static Intent createWallpaperIntent(Context context) {
        // Like createShortcutIntent, except that the target carries tab "1", which onCreate maps
        // to the wallpapers page.
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.menu_set_wallpaper))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class)
                        .putExtra(EXTRA_TAB, "1"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization);
        content = (FrameLayout) findViewById(R.id.personal_content);
        // Array order is the tab index used by showTab and onClick: 0 themes, 1 wallpapers, 2 lock
        // screen.
        tabs = new View[] {findViewById(R.id.personal_tab_theme), findViewById(R.id.personal_tab_wallpaper),
                findViewById(R.id.personal_tab_locker)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        String channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        // Set before showTab below builds the first page.
        ThemeReportQueue.getInstance().setChannel(channel == null ? "1" : channel);
        // The entries pass the tab as a string; a number names the same tab.
        String tab = getIntent().getExtras() == null ? null : String.valueOf(getIntent().getExtras().get(EXTRA_TAB));
        // Example: an int extra 1 becomes "1" through String.valueOf and selects wallpapers.
        // Anything else, including a missing extra or bundle, selects themes.
        showTab(TAB_WALLPAPER.equals(tab) ? 1 : TAB_LOCKER.equals(tab) ? 2 : 0);
    }

    /** Shows a tab's page (0 themes, 1 wallpapers, 2 lock screen), made on its first showing. */
    public void showTab(int index) {
        // The outgoing page hears onLeave before it is hidden, while it is still the shown one.
        if (shownPage != null) {
            shownPage.onLeave();
        }
        if (shown != null) {
            shown.setVisibility(View.GONE);
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        if (index == 1) {
            if (page == null) {
                // Inflating with attachToRoot false returns the page view itself rather than
                // content, which the cast needs. The view is then added by hand, once only.
                page = (WallpaperOnLinePager) LayoutInflater.from(this).inflate(R.layout.wallpaper_online, content, false);
                content.addView(page);
                page.attachHost(this);
            }
            shown = page;
            shownPage = page;
        } else if (index == 2) {
            if (lockerView == null) {
                lockerView = new LockerView(this);
                content.addView(lockerView);
            }
            shown = lockerView;
            // The lock screen is not handled as a ContentPage, so no page receives enter,
            // lifecycle or back calls while it is shown.
            shownPage = null;
        } else {
            if (themePager == null) {
                themePager = (ThemePager) LayoutInflater.from(this).inflate(R.layout.theme_pager, content, false);
                content.addView(themePager);
                themePager.attachHost(this);
            }
            shown = themePager;
            shownPage = themePager;
        }
        // Every branch above sets shown, so it is never null here.
        shown.setVisibility(View.VISIBLE);
        if (shownPage != null) {
            shownPage.onEnter();
        }
    }

    @Override
    public void onClick(View v) {
        // A click on a view that is not in the tab row changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the shown page hears pause and resume. Hidden pages rely on the onLeave and onEnter
        // calls from showTab instead.
        if (shownPage != null) {
            shownPage.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shownPage != null) {
            shownPage.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // A page that returns true from onBack has consumed the key. Otherwise, or when no
        // ContentPage is shown, the activity handles back as usual.
        if (shownPage == null || !shownPage.onBack()) {
            super.onBackPressed();
        }
    }

    /**
     * The current theme as the theme lists find it: its package (ThemeManager2.getCurrentThemePackage),
     * or DIY:// and the DIY id for a DIY theme.
     */
    public String getThemePath() {
        String current = ThemeManager2.getInstance().getCurrentThemePackage();
        return current.startsWith(ThemeManager2.DIY_PREFIX)
                ? "DIY://" + current.substring(ThemeManager2.DIY_PREFIX.length()) : current;
    }

    /** The wallpaper picker's page, once its tab was shown. */
    public WallpaperOnLinePager getPage() {
        // Null until the wallpaper tab has been shown once; the same holds for the other two
        // getters.
        return page;
    }

    /** The themes' page, once its tab was shown. */
    public ThemePager getThemePager() {
        return themePager;
    }

    /** The lock-screen themes' page, once its tab was shown. */
    public LockerView getLockerView() {
        return lockerView;
    }
}
