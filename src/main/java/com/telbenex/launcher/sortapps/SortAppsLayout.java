/*
 * Lets the user reorder the home screen's apps. show, or any order button, calls setOrder, which
 * marks the buttons, sets needRefresh and calls refreshCallback. refreshAppList reads the apps
 * from the workspace pages, sorts them with the chosen comparator and fills apps, which the pager
 * adapter shows. Confirm calls applyOrder, which hands the picked apps' own cells back out in the
 * new order, writes each move to the database and has the launcher update the workspace; cancel
 * only hides the page.
 */
package com.telbenex.launcher.sortapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.business.sdk.StringFilter;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.folder.LocalAppEntry;
import com.telbenex.launcher.ranking.ClickCountComparator;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The sort page: the apps on the home screen's pages (not the hotseat's or the folders'), shown
 * COLUMNS by ROWS a page in the order picked: by name, by install time (newest first) or by use
 * (most launched first), each picked to be sorted at first; a tap leaves one out. Sort puts the
 * picked ones in that order into the cells they hold, row by row and page by page; other items
 * keep their cells.
 */
public class SortAppsLayout extends GLLinearLayout implements View.OnClickListener {
    static final int COLUMNS = 4;
    static final int ROWS = 4;
    /**
     * That is 16 apps to a page.
     */
    static final int ITEMS_PER_PAGE = COLUMNS * ROWS;

    /**
     * comparator checks only ORDER_USAGE and ORDER_INSTALL_TIME; any other value sorts by name.
     */
    public static final int ORDER_NAME = 0;
    public static final int ORDER_INSTALL_TIME = 1;
    public static final int ORDER_USAGE = 2;

    /**
     * The entries shown on the pages: state 1 marks an app as picked, refreshAppList starts every
     * entry at 1, and applyOrder moves only those.
     */
    final List<LocalAppEntry> apps = new ArrayList<>();
    /**
     * Set on every order change.
     */
    boolean needRefresh;

    private final StringFilter refreshCallback = new SortAppsCallback(this);
    private GLViewPager pager;
    private SortAppsPagerAdapter adapter;
    private int order = ORDER_NAME;

    public SortAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (GLViewPager) findViewById(R.id.sort_apps_pager);
        adapter = new SortAppsPagerAdapter(this, pager);
        pager.setAdapter(adapter);
        for (int id : new int[] {R.id.sort_by_name, R.id.sort_by_install_time, R.id.sort_by_usage,
                R.id.panel_confirm, R.id.panel_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
        // Clickable so that taps on empty parts of the page stop here rather than reaching the
        // views beneath.
        setClickable(true);
    }

    /** Opens the page with the apps by name. */
    public void show() {
        setVisibility(VISIBLE);
        setOrder(ORDER_NAME);
    }

    public void setOrder(int order) {
        this.order = order;
        // Exactly one order button ends up selected.
        findViewById(R.id.sort_by_name).setSelected(order == ORDER_NAME);
        findViewById(R.id.sort_by_install_time).setSelected(order == ORDER_INSTALL_TIME);
        findViewById(R.id.sort_by_usage).setSelected(order == ORDER_USAGE);
        needRefresh = true;
        refreshCallback.matches(null);
    }

    public int getOrder() {
        return order;
    }

    private Launcher getLauncher() {
        return (Launcher) getContext();
    }

    /** The apps on the home screen's pages, page by page, row by row. */
    private List<AppInfo> pageApps() {
        List<AppInfo> result = new ArrayList<>();
        Workspace workspace = getLauncher().getWorkspace();
        // Pages are taken in workspace order, and only views tagged with an AppInfo count, so
        // other items are left out.
        for (int p = 0; p < workspace.getPageCount(); p++) {
            ViewGroup items = workspace.getPageAt(p).getShortcutsAndWidgets();
            List<AppInfo> page = new ArrayList<>();
            for (int i = 0; i < items.getChildCount(); i++) {
                if (items.getChildAt(i).getTag() instanceof AppInfo) {
                    page.add((AppInfo) items.getChildAt(i).getTag());
                }
            }
            Collections.sort(page, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    // Row first, then column: an app at x 2, y 0 comes before one at x 0, y 1.
                    return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
                }
            });
            result.addAll(page);
        }
        return result;
    }

    /** The apps again, in the order picked. */
    void refreshAppList() {
        List<AppInfo> sorted = pageApps();
        // Sorting the whole list reorders across pages. The page-by-page order from pageApps
        // survives only among ties, since Collections.sort is stable.
        Collections.sort(sorted, comparator(order));
        apps.clear();
        for (int i = 0; i < sorted.size(); i++) {
            apps.add(new LocalAppEntry(sorted.get(i), 1));
        }
        adapter.notifyDataSetChanged();
        // Goes back to the first page, without animation, after each reorder.
        pager.setCurrentItem(0, false);
    }

    @SuppressWarnings("unchecked")
    private Comparator<AppInfo> comparator(int order) {
        if (order == ORDER_USAGE) {
            return new ClickCountComparator();
        }
        if (order == ORDER_INSTALL_TIME) {
            final PackageManager pm = getContext().getPackageManager();
            return new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    // The arguments are swapped to put the newest first: if a was installed at 100
                    // and b at 200, the result is positive and b goes first.
                    return Long.compare(installTime(pm, b), installTime(pm, a));
                }
            };
        }
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Null titles compare as "null", and case is ignored.
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        };
    }

    private static long installTime(PackageManager pm, AppInfo app) {
        try {
            return pm.getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // An app whose package is gone, or which has no component name, counts as installed at
            // 0 and sorts last.
            return 0;
        }
    }

    /** Puts the picked apps in the order shown into the cells they hold, stores them, shows them. */
    void applyOrder() {
        // The picked apps, in the order shown.
        List<AppInfo> picked = new ArrayList<>();
        for (LocalAppEntry entry : apps) {
            if (entry.state == 1) {
                picked.add(entry.appInfo);
            }
        }
        List<long[]> cells = new ArrayList<>();
        // Their cells, in page and row order.
        for (AppInfo app : pageApps()) {
            if (picked.contains(app)) {
                cells.add(new long[] {app.screenId, app.cellX, app.cellY});
            }
        }
        // The i-th picked app takes the i-th cell. With the shown order C, A, B over cells held by
        // A, B, C row by row, C moves to A's cell, A to B's and B to C's.
        for (int i = 0; i < picked.size(); i++) {
            ItemInfo app = picked.get(i);
            app.screenId = cells.get(i)[0];
            app.cellX = (int) cells.get(i)[1];
            app.cellY = (int) cells.get(i)[2];
            // Each move is written to the database before the workspace is redrawn.
            ItemDataManager.moveItemInDatabase(getContext(), app);
        }
        LauncherSettings settings = LauncherSettings.getInstance();
        // The success count goes up by one per confirm.
        settings.setKeyUserSortAppsSuccessCount(settings.getKeyUserSortAppsSuccessCount() + 1);
        getLauncher().updateWorkspace();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sort_by_name) {
            setOrder(ORDER_NAME);
        } else if (id == R.id.sort_by_install_time) {
            setOrder(ORDER_INSTALL_TIME);
        } else if (id == R.id.sort_by_usage) {
            setOrder(ORDER_USAGE);
        } else {
            // Confirm saves and then hides; cancel hides without saving.
            if (id == R.id.panel_confirm) {
                applyOrder();
            }
            setVisibility(GONE);
        }
    }
}
