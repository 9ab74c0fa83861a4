/*
 * Supplies a three-page pager whose pages are theme list views, built on first request and kept by
 * position in the pager's pageViews cache. Before a new page is cached, it is wired to the pager
 * as DIY button callback and scroll listener and given the shared header height. Later requests
 * reuse the cached view and only add it to the container again. destroyItem detaches the view but
 * leaves it in the cache, so returning to a page does not rebuild it.
 */
package com.telbenex.launcher.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.wallpaper.ScrollHeaderHost;
import com.telbenex.support.view.PagerAdapter;

class ThemePagerAdapter extends PagerAdapter {

    final ThemePager pager;
    private FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    ThemePagerAdapter(final ThemePager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // Must stay in step with the three positions handled in instantiateItem.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are built lazily; position 0 takes section type 1 and position 1 takes type 0, in
        // that order, while position 2 is a banner list using type 3.
        View v = (View) pager.pageViews.get(position);
        if (v == null) {
            switch (position) {
                case 0:
                    v = new ThemeSectionAdapter(pager.getContext(), (LauncherHost) pager.getContext(),
                            ThemeListAdapterBase.sectionTypes[1], pager);
                    break;
                case 1:
                    v = new ThemeSectionAdapter(pager.getContext(), (LauncherHost) pager.getContext(),
                            ThemeListAdapterBase.sectionTypes[0], pager);
                    break;
                case 2:
                    v = new ThemeBannerAdapter(pager.getContext(), (LauncherHost) pager.getContext(),
                            ThemeListAdapterBase.sectionTypes[3], pager);
                    break;
            }
            ((com.telbenex.launcher.theme.ThemeListAdapterBase)v).setDiyButtonCallback(pager);
            ((ScrollHeaderHost)v).setScrollListener(pager);
            ((ScrollHeaderHost)v).setHeadViewHeight(ThemePager.headViewHeight);

            pager.pageViews.put(position, v);
        }
        // The page, new or cached, is added with the match-parent parameters that all pages share.
        container.addView(v, pageParams);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return v == object;
    }

    public View getPageView(int position) {
        return (View) pager.pageViews.get(position);
    }

}
