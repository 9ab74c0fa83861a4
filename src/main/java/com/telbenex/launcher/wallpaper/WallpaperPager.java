/*
 * Two-tab wallpaper picker. onFinishInflate finds the pager and the tab titles, and
 * setPagerActivity must be called after it to build the two lists, link each back to this pager
 * and give them to a PagerAdapter. Tapping a title and swiping both end in showTab, which marks
 * the title, moves the pager when needed and asks that list to load its first page. Since
 * loadFirst skips once a page has loaded, showing a tab again does not reload it.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.view.LauncherHost;
import com.launcher.Halloween.phone.os.R;

/**
 * The wallpaper picker's tabs: the newest online wallpapers (by date) and the local ones, a
 * list each, side by side in a pager under a row of tab titles. A tab's list loads when the tab
 * is first shown.
 */
public class WallpaperPager extends LinearLayout implements WallpaperItemFactory, View.OnClickListener {
    private TabViewPager viewPager;
    private TextView[] tabViews;
    private WallpaperListView[] pages;

    public WallpaperPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (TabViewPager) findViewById(R.id.wallpaper_tab_pager);
        tabViews = new TextView[] {
                (TextView) findViewById(R.id.wallpaper_tab_online),
                (TextView) findViewById(R.id.wallpaper_tab_local)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    /** Makes the tabs' lists for the host and shows the first. */
    public void setPagerActivity(LauncherHost host) {
        Context context = getContext();
        pages = new WallpaperListView[] {
                new DateHeaderWallpaperView(context, host, true, this),
                new WallpaperListView(context, WallpaperType.LocalType, host, this)};
        for (WallpaperListView page : pages) {
            // Gives each list the pager it reads the current tab from for its reports.
            page.tabs = this;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new TabViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        showTab(0);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
        // After a swipe the pager is already on this position, so it is not set again.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        pages[position].loadFirst();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                showTab(i);
            }
        }
    }

    public void refresh() {
        // Does nothing before setPagerActivity has built the lists.
        if (pages != null) {
            pages[getCurrentTabIndex()].refresh();
        }
    }

    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    /** The tab shown (0 online, 1 local), as the reports name it. */
    public int getCurrentTab() {
        return getCurrentTabIndex();
    }

    /** The list of a tab. */
    public WallpaperListView getPage(int tab) {
        // Valid only after setPagerActivity and for tab 0 or 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return pages[tab];
    }

    @Override
    public View createItemView(Context context, ViewGroup parent) {
        // Inflated with the parent only for layout params; the caller adds the row to the list.
        return LayoutInflater.from(context).inflate(R.layout.wallpaper_list_item, parent, false);
    }
}
