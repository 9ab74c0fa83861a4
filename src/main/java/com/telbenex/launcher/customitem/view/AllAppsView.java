package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.business.sdk.StringFilter;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.SwipeController;
import com.telbenex.launcher.SwipeTarget;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.search.core.SearchManager;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All apps: every launchable app by label, in horizontal pages or one vertical list as the
 * settings say, with the search bar (AllAppsSearcher) above; its results show over the list.
 * A swipe to the side (the SwipeController's second target) takes it away. state is how it was
 * left (4 reset when hidden).
 */
public class AllAppsView extends GLFrameLayout implements SwipeTarget, AllAppsSearcher.Callbacks {
    AllAppsSearcher searcher;
    /** The popup open over all apps (the bar's menu), closed when all apps resets. */
    PopupWindow optionsPopup;

    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private final StringFilter resetCallback = new SearchQueryCallback(this);
    private GLViewPager pager;
    private AppPageAdapter adapter;
    private SwipeController swipeController;
    private int state;

    public AllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searcher = (AllAppsSearcher) findViewById(R.id.all_apps_searcher);
        searcher.setCallbacks(this);
        pager = (GLViewPager) findViewById(R.id.all_apps_pager);
        adapter = new AppPageAdapter(searcher);
        pager.setAdapter(adapter);
        GLViewPager results = (GLViewPager) findViewById(R.id.allapp_search_result);
        searcher.setResultList(results, new AppPageAdapter(searcher));
        applyLayout(AppSettings.getInstance().isUseAllappsHorizontial());
        setClickable(true);
    }

    private void applyLayout(boolean horizontal) {
        adapter.setPageSize(horizontal ? AllAppsSearcher.PAGE_SIZE : Integer.MAX_VALUE);
    }

    public void setSwipeController(SwipeController swipeController) {
        this.swipeController = swipeController;
    }

    public void setApps(ArrayList list) {
        apps.clear();
        addApps(list);
    }

    public void addApps(ArrayList list) {
        apps.addAll(list);
        showApps();
    }

    public void removeApps(ArrayList list) {
        apps.removeAll(list);
        showApps();
    }

    /** The apps changed (icon, label): shown again. */
    public void updateApps(ArrayList list) {
        apps.removeAll(list);
        addApps(list);
    }

    private void showApps() {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        adapter.setApps(new ArrayList<>(apps));
        SearchManager.getInstance().setLocalApps(apps);
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void onShow() {
        state = 0;
        pager.setCurrentItem(0, false);
    }

    public void onHide() {
        resetCallback.matches(null);
    }

    public void onPause() {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    public void onRecycle() {
        onPause();
        apps.clear();
    }

    public boolean isDragging() {
        return swipeController != null && swipeController.isSwiping();
    }

    void clearSearchState() {
        searcher.lastQuery = "";
        searcher.hasResults = false;
    }

    void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** A swipe away is taken only on the first page, where the pages can't turn that way. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeController != null && pager.getCurrentItem() == 0 && !searcher.isSearchShown()
                && swipeController.onInterceptTouch(ev, isRtl())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeController != null && swipeController.onTouch(ev, isRtl())) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setInteractive(boolean isRtl) {
    }

    @Override
    public void moveToOffset(boolean isRtl, int position) {
        setTranslationX(-position);
    }

    @Override
    public void onSwipeEnd(boolean isRtl) {
        setTranslationX(0);
    }

    /** Swiped away: all apps closes. */
    @Override
    public void onSettle(boolean isRtl, boolean fromFling) {
        ((Launcher) getContext()).hideAllApps();
        setTranslationX(0);
    }

    @Override
    public void onAppClick(View view, Intent intent, Object item) {
        if (intent != null && intent.getComponent() != null) {
            LauncherApplication.getInstance().getNewAppTracker().markOpened(intent.getComponent().getPackageName());
        }
    }

    @Override
    public void switchToHorizontal() {
        AppSettings.getInstance().setUseAllappsHorizontial(true);
        applyLayout(true);
    }

    @Override
    public void switchToVertical() {
        AppSettings.getInstance().setUseAllappsHorizontial(false);
        applyLayout(false);
    }

    @Override
    public void onMoreMenuVisibilityChanged(boolean visible) {
        optionsPopup = visible ? searcher.moreMenuPopup : null;
    }
}
