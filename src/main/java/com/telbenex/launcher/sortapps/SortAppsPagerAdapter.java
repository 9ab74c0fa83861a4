/*
 * Supplies pages of app icons to a pager by slicing the layout's apps list into fixed-size pages.
 * instantiateItem computes each page's starting index, and createPage copies the entries that have
 * an appInfo into a fixed grid. fillPage then inflates one item view per entry into its grid cell.
 * Each page view serves as its own key, and pages are rebuilt when the data changes.
 */
package com.telbenex.launcher.sortapps;

import android.view.View;

import com.cmcm.gl.view.GLView;
import android.view.View;
import android.view.ViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLPagerAdapter;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.folder.AddLocalAppItem;
import com.telbenex.launcher.folder.LocalAppEntry;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类窗口的pager adapter
 */
class SortAppsPagerAdapter extends GLPagerAdapter {
    final SortAppsLayout layout;

    private LayoutInflater inflater;
    private GLViewPager pager;

    public SortAppsPagerAdapter(SortAppsLayout layout, GLViewPager pager) {
        this.layout = layout;
        this.pager = pager;
        this.inflater = LayoutInflater.from(pager.getContext());
    }

    @Override
    public int getCount() {
        // Ceiling division: with 12 items per page, 25 apps give (25 + 11) / 12 = 3 pages, and 0
        // apps give 0.
        return (layout.apps.size() + SortAppsLayout.ITEMS_PER_PAGE - 1) / SortAppsLayout.ITEMS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void fillPage(CellLayout cell, List<LocalAppEntry> appList) {
        cell.removeAllViews();
        if (appList == null || appList.size() == 0) {
            cell.setVisibility(View.INVISIBLE);
        } else {
            cell.setVisibility(View.VISIBLE);
            // idx counts placed items, so a null entry is skipped without leaving a hole. Item n
            // goes to column n % COLUMNS and row n / COLUMNS.
            int idx = 0;
            for (LocalAppEntry app : appList) {
                if (idx < SortAppsLayout.ITEMS_PER_PAGE) {
                    if (app == null) {
                        continue;
                    }

                    AddLocalAppItem item = (AddLocalAppItem) inflater.inflate(
                            R.layout.mul_add_localapp_item, null);

                    item.bind(app, false);
                    item.setVisibility(View.VISIBLE);

                    cell.addViewToCell(item, idx, idx, new CellLayoutParams2(
                            idx % SortAppsLayout.COLUMNS, idx
                                    / SortAppsLayout.COLUMNS, 1, 1), true);
                    ++idx;
                } else {
                    break;
                }
            }
        }
    }

    private CellLayout createPage(int pos) {
        CellLayout glCellLayout = new CellLayout(pager.getContext());
        glCellLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        glCellLayout.setFixedGrid(true);
        glCellLayout.setGridSize(SortAppsLayout.COLUMNS, SortAppsLayout.ROWS);

        List<LocalAppEntry> appList = new ArrayList<>(SortAppsLayout.ITEMS_PER_PAGE);

        int total = layout.apps.size();
        // Entries that are null or lack an appInfo are dropped, so a page can hold fewer than
        // ITEMS_PER_PAGE items while later pages still start at fixed offsets.
        for (int i = pos; i < total && i < pos + SortAppsLayout.ITEMS_PER_PAGE; ++i) {
            LocalAppEntry app = (LocalAppEntry) layout.apps.get(i);
            if (app != null && app.appInfo != null) {
                appList.add(app);
            }
        }

        fillPage(glCellLayout, appList);

        return glCellLayout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With no apps, nothing is added to the container and null is returned as the key.
        if (layout.apps.size() == 0) {
            view = null;
        } else {
            view = createPage(position * SortAppsLayout.ITEMS_PER_PAGE);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // In Android's PagerAdapter, -2 is POSITION_NONE. Returned for every object, it makes each
        // page be recreated on a data change.
        return -2;
    }

}
