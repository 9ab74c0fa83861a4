/*
 * Splits a list of apps into pages of pageSize and serves them to a pager. setApps rebuilds the
 * pages and notifies, and getItemPosition returns POSITION_NONE, so the pager recreates every page
 * view after each change. Page 0 is inflated as FirstPage and the rest as OtherPage; both get this
 * adapter as their PageItemListener, so taps come back to onItemClick and long presses to
 * onItemLongClick.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLPagerAdapter;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All apps' pages (or the search's): the apps, pageSize a page; the first page lists its apps
 * (FirstPage), each other page is a grid of four columns (OtherPage). A tap on an icon starts its
 * app (AppClickListener), a long press shows its menu.
 */
class AppPageAdapter extends GLPagerAdapter implements PageItemListener {
    final AllAppsSearcher searcher;
    /**
     * Raw list of apps, which setApps stores as given.
     */
    List apps = new ArrayList();

    private final ArrayList<AppPage> pages = new ArrayList<>();
    private final AppClickListener clickListener = new AppClickListener(this);
    /**
     * Stays at PAGE_SIZE until setPageSize changes it.
     */
    private int pageSize = AllAppsSearcher.PAGE_SIZE;
    private AdapterView.OnItemLongClickListener longClickListener;

    AppPageAdapter(AllAppsSearcher searcher) {
        this.searcher = searcher;
    }

    /** What a long press on an app does (all apps' item menu). */
    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /** PAGE_SIZE for horizontal pages, or all the apps on one page that scrolls. */
    void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Re-splits the current apps with the new size.
        setApps(apps);
    }

    void setApps(List apps) {
        this.apps = apps;
        pages.clear();
        // A new page starts at every multiple of pageSize, which must be above 0: with 20, items
        // 0, 20 and 40 open pages, so 41 apps give pages of 20, 20 and 1; an empty list gives no
        // pages.
        for (int i = 0; i < apps.size(); i++) {
            if (i % pageSize == 0) {
                pages.add(new AppPage());
            }
            pages.get(pages.size() - 1).items.add(apps.get(i));
        }
        notifyDataSetChanged();
    }

    AppPage getPage(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppPage page = pages.get(position);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view;
        // Position 0 always uses the first-page layout, whatever the page size.
        if (position == 0) {
            FirstPage first = inflater.inflate(R.layout.all_apps_first_page, container, false);
            first.setItems(page.items, this);
            view = first;
        } else {
            OtherPage other = inflater.inflate(R.layout.all_apps_other_page, container, false);
            other.setItems(this, page.items);
            view = other;
        }
        // The pager expects the view to be added to the container and returned as the page key;
        // isViewFromObject compares the two.
        container.addView(view);
        return view;
    }

    /** A tap on an app starts it. */
    @Override
    public void onItemClick(View view) {
        clickListener.onClick(view);
    }

    /** A long press shows the app's menu. */
    @Override
    public boolean onItemLongClick(View view) {
        // With no listener set, the press is not consumed; the listener gets no parent and -1 for
        // both position and id.
        return longClickListener != null && longClickListener.onItemLongClick(null, view, -1, -1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged recreates all of them.
        return POSITION_NONE;
    }
}
