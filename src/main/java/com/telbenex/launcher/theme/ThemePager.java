/*
 * Hosts the three theme lists in a pager, with a tab row above them and a search box that floats
 * over the tops of the lists. onFinishInflate wires the views once, and both tab taps and pager
 * swipes go through showTab, which keeps the selected tab, the pager item and the report queue's
 * data type in step. The lists report their scrolling to onScroll, which moves the search box only
 * for the list on the current page. The host drives the page through the ContentPage calls:
 * entering reselects the current tab, and leaving or pausing submits the collected report rows.
 * Resuming has every list made so far mark the current theme, and refresh reloads the current
 * list.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.view.ContentPage;
import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.wallpaper.WallpaperHandler;
import com.telbenex.support.view.ViewPager;
import com.launcher.Halloween.phone.os.R;

/**
 * The theme center's themes: the new, popular and own themes, a list page each side by side
 * under their tabs (ThemePagerAdapter), under a search box that floats over the lists' tops and
 * moves up with a list as it scrolls. A tapped theme opens its detail page, the DIY banner the DIY
 * page, the search box the search. The shown rows of the store's lists are reported when the page
 * is left.
 */
public class ThemePager extends LinearLayout implements ContentPage, WallpaperHandler, View.OnClickListener,
        AbsListView.OnScrollListener {

    /** The height of the search box over the lists; their first row starts under it. */
    static int headViewHeight;

    /** The pages' views by position, made once each. */
    final SparseArray<View> pageViews = new SparseArray<View>();

    private ViewPager viewPager;
    private TextView[] tabs;
    private View searchHead;
    private LauncherHost host;

    public ThemePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read on every inflate and kept in a package-visible static, so all instances and the
        // list pages share the last value read; onScroll limits the box's movement to it.
        headViewHeight = getResources().getDimensionPixelSize(R.dimen.theme_head_height);
        searchHead = findViewById(R.id.theme_search_head);
        findViewById(R.id.theme_search_box).setOnClickListener(this);
        tabs = new TextView[] {(TextView) findViewById(R.id.theme_tab_new),
                (TextView) findViewById(R.id.theme_tab_hot), (TextView) findViewById(R.id.theme_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.theme_view_pager);
        // With three pages, a limit of two keeps all of them made once created, so pageViews holds
        // every list and onResume can reach them all.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ThemePagerAdapter(this));
        // A swipe selects through here, and showTab then brings the tabs in line with the pager.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
    }

    /** Shows the page; the store's sections count their shown rows under their own type. */
    void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // When the call comes from onPageSelected, the pager is already at the position. When a
        // tab was tapped, setCurrentItem fires onPageSelected, which calls back here and stops at
        // this check.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        // The third page, the own themes, leaves the data type as it was.
        if (position < 2) {
            // The first page lists the new themes (type 1), the second the popular ones.
            ThemeReportQueue.getInstance().setDataType(position == 0 ? 1 : 0);
        }
        // The box is shown in full again for the newly selected page, whatever the previous list
        // had scrolled it to.
        searchHead.setTranslationY(0);
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    /** The list page at a position, once it is made. */
    public ThemeListAdapterBase getPage(int position) {
        // Returns null until the pager has made the page, since SparseArray.get gives null for a
        // missing key. The stored view must be a ThemeListAdapterBase or the cast throws.
        return (ThemeListAdapterBase) pageViews.get(position);
    }

    @Override
    public void onThemeClicked(ThemeItem item) {
        Intent intent = new Intent(getContext(), DIYThemeDetail.class).putExtra(DIYThemeDetail.EXTRA_THEME, item);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_search_box) {
            // The channel is read from the hosting activity's intent, so this view's context must
            // be an Activity. The search screen uses the channel for its reports.
            getContext().startActivity(new Intent(getContext(), ThemeSearchActivity.class).putExtra(
                    ThemeSearchActivity.EXTRA_CHANNEL, ((android.app.Activity) getContext()).getIntent()
                            .getStringExtra(com.telbenex.launcher.wallpaper.PersonalizationActivity.EXTRA_CHANNEL)));
        } else if (v.getId() == R.id.theme_diy_banner) {
            getContext().startActivity(new Intent(getContext(), com.telbenex.launcher.theme.cmclub.ThemeCmClubActivity.class));
        } else {
            // Any other view is matched against the tabs by identity; a view that is none of them
            // does nothing.
            for (int i = 0; i < tabs.length; i++) {
                if (v == tabs[i]) {
                    showTab(i);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The search box moves up with the shown list's first row, as far as its own height. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every list reports its scrolling, including those on pages beside the current one. Only
        // the current page's list, whose parent is that page's view, moves the box.
        if (view.getParent() != pageViews.get(viewPager.getCurrentItem())) {
            return;
        }
        View first = view.getChildAt(0);
        // Once the first row is out of view, or no child exists yet, the box counts as fully
        // scrolled. Otherwise the offset is how far the first row has moved up from the padding
        // top. With headViewHeight 120, padding top 120 and first row top 80, scrolled is 40 and
        // the box moves up 40 pixels. A pull past the top gives a negative value, which is clamped
        // to 0.
        int scrolled = firstVisibleItem > 0 || first == null ? headViewHeight : view.getPaddingTop() - first.getTop();
        searchHead.setTranslationY(-Math.max(0, Math.min(headViewHeight, scrolled)));
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public void onEnter() {
        // Reapplies the current tab on every entry, so the tab state, the report data type and the
        // search box position are restored.
        showTab(viewPager.getCurrentItem());
    }

    /** The rows shown so far reach the server. */
    @Override
    public void onLeave() {
        ThemeReportQueue.getInstance().submit(false);
    }

    @Override
    public void onPause() {
        // Pausing submits as well, so the collected rows are sent when the app goes to the
        // background and not only when the page is left.
        ThemeReportQueue.getInstance().submit(false);
    }

    /** Back from a theme's page: the lists mark the theme that is current now. */
    @Override
    public void onResume() {
        // Covers only the pages made so far; because of the offscreen limit, that is every page
        // once they have all been created.
        for (int i = 0; i < pageViews.size(); i++) {
            ((ThemeListAdapterBase) pageViews.valueAt(i)).markCurrent();
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachHost(LauncherHost host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // Nothing happens if the current page has not been made yet.
        ThemeListAdapterBase page = getPage(viewPager.getCurrentItem());
        if (page != null) {
            page.reload();
        }
    }
}
