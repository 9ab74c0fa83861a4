/*
 * Hosts the full app list. apps keeps every app; each change (set, add, remove, update) re-sorts
 * it by title, hands a copy to the page adapter and passes the list to the search manager.
 * onFinishInflate makes the page adapter and a second adapter for the search results, and both
 * share one long-press listener, which shows the item menu built in initItemMenu. optionsPopup
 * tracks whichever popup is open, the item menu or the searcher's menu, so that onPause, onHide
 * and onRecycle can close it. Horizontal swipes go to the SwipeController only from the first page
 * with no search open; while dragging, moveToOffset shifts the view, and onSettle hides all apps.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alterel.ui.widget.CmPopupWindow;
import com.cmcm.gl.view.LayoutInflater;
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
    /**
     * The bar above the list; onFinishInflate makes this view its callbacks.
     */
    AllAppsSearcher searcher;
    /** The popup open over all apps (the bar's menu), closed when all apps resets. */
    PopupWindow optionsPopup;
    /**
     * An app's menu (AppLongClickListener): remove or uninstall, app info, move; its buttons carry
     * the app pressed.
     */
    CmPopupWindow itemMenuPopup;
    View itemMenuView;
    TextView deleteButton;
    TextView infoButton;
    TextView moveButton;
    /**
     * The item menu's natural width, from initItemMenu's unconstrained measure.
     */
    int menuWidth;
    /**
     * The display width in pixels, read once in initItemMenu, so a later change in width is not
     * picked up here.
     */
    int screenWidth;

    /**
     * Every app shown, sorted by title after each change; getApps returns this same list, not a
     * copy.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private final StringFilter resetCallback = new SearchQueryCallback(this);
    private GLViewPager pager;
    private AppPageAdapter adapter;
    private SwipeController swipeController;
    /**
     * How all apps was last left; onShow sets it back to 0.
     */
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
        // Both adapters hold the searcher.
        adapter = new AppPageAdapter(searcher);
        pager.setAdapter(adapter);
        GLViewPager results = (GLViewPager) findViewById(R.id.allapp_search_result);
        // The results get their own adapter on their own pager, so searching does not disturb the
        // full list's pages.
        AppPageAdapter resultAdapter = new AppPageAdapter(searcher);
        searcher.setResultList(results, resultAdapter);
        // The item menu is built before the long-press listener that shows it is attached.
        initItemMenu();
        AppLongClickListener longClickListener = new AppLongClickListener(this);
        // The same listener serves a long press in the full list and in the results.
        adapter.setOnItemLongClickListener(longClickListener);
        resultAdapter.setOnItemLongClickListener(longClickListener);
        // The page size comes from the saved setting: horizontal pages or one vertical list.
        applyLayout(AppSettings.getInstance().isUseAllappsHorizontial());
        // Being clickable makes this view take touches on empty space, so they do not fall through
        // to views behind it.
        setClickable(true);
    }

    private void initItemMenu() {
        // Inflated with no parent, because it lives in a popup.
        itemMenuView = LayoutInflater.from(getContext()).inflate(R.layout.all_apps_item_menu, null);
        deleteButton = (TextView) itemMenuView.findViewById(R.id.all_apps_menu_delete);
        infoButton = (TextView) itemMenuView.findViewById(R.id.all_apps_menu_info);
        moveButton = (TextView) itemMenuView.findViewById(R.id.all_apps_menu_move);
        itemMenuPopup = new CmPopupWindow(itemMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        itemMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the menu view is hidden again and, if it was the tracked popup,
                // tracking is cleared so a closed popup is not held.
                setMenuVisible(itemMenuView, false);
                if (optionsPopup == itemMenuPopup) {
                    optionsPopup = null;
                }
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMenuClick(v);
            }
        };
        deleteButton.setOnClickListener(listener);
        infoButton.setOnClickListener(listener);
        moveButton.setOnClickListener(listener);
        // measure(0, 0) passes UNSPECIFIED for both sides, which gives the menu's natural size
        // before it is ever shown.
        itemMenuView.measure(0, 0);
        menuWidth = itemMenuView.getMeasuredWidth();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /** The menu's height with count of its total rows showing. */
    int getMenuHeight(int total, int count) {
        // Integer math, multiplying first to keep precision: a 300 px menu with 2 of 3 rows gives
        // 300*2/3 = 200; total must not be 0.
        return itemMenuView.getMeasuredHeight() * count / total;
    }

    /** A view of the list that holds no app (none of the app cells, which all carry their app). */
    boolean isHeaderView(View view) {
        // FirstPageAdapter tags every app row with this key, so any untagged view counts as a
        // header.
        return view.getTag(R.id.all_apps_item_key) == null;
    }

    static void setMenuVisible(View menu, boolean visible) {
        menu.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** The menu shows over the item: it is all apps' open popup, closed with it. */
    void onItemMenuShown(View item) {
        // Recording it lets onPause and onHide close it; the dismiss listener clears it again.
        optionsPopup = itemMenuPopup;
    }

    /**
     * A button of the item menu: remove takes a built-in shortcut out of the list, uninstall asks
     * the system to remove the app, info and move open the app's page in the system settings (where
     * its storage is moved); the menu closes.
     */
    private void onItemMenuClick(View v) {
        // The buttons carry the pressed app under the same tag key as the app cells.
        Object key = v.getTag(R.id.all_apps_item_key);
        // The menu closes first, whatever button was pressed.
        itemMenuPopup.dismiss();
        if (!(key instanceof AppInfo)) {
            return;
        }
        AppInfo app = (AppInfo) key;
        // Remove applies only to built-in shortcuts, which have no package to uninstall; they just
        // leave this list.
        if (v == deleteButton && app instanceof com.telbenex.launcher.customitem.CustomShortcutItem) {
            ArrayList<AppInfo> removed = new ArrayList<>();
            removed.add(app);
            removeApps(removed);
            return;
        }
        // Every other action needs a package, so an app with no component stops here.
        if (app.componentName == null) {
            return;
        }
        Uri pkg = Uri.fromParts("package", app.componentName.getPackageName(), null);
        // Delete asks the system to uninstall the package; info and move both open the app's
        // details page.
        Intent intent = v == deleteButton ? new Intent(Intent.ACTION_DELETE, pkg)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        ((Launcher) getContext()).startActivitySafely(v, intent, null);
    }

    private void applyLayout(boolean horizontal) {
        // Integer.MAX_VALUE puts every app on one page; PAGE_SIZE splits 45 apps into pages of 20,
        // 20 and 5.
        adapter.setPageSize(horizontal ? AllAppsSearcher.PAGE_SIZE : Integer.MAX_VALUE);
    }

    public void setSwipeController(SwipeController swipeController) {
        this.swipeController = swipeController;
    }

    public void setApps(ArrayList list) {
        // Clearing first makes setApps replace the list rather than append to it.
        apps.clear();
        addApps(list);
    }

    public void addApps(ArrayList list) {
        apps.addAll(list);
        showApps();
    }

    public void removeApps(ArrayList list) {
        // removeAll matches by equals and removes every equal copy.
        apps.removeAll(list);
        showApps();
    }

    /** The apps changed (icon, label): shown again. */
    public void updateApps(ArrayList list) {
        // Removing the old entries before adding keeps each app listed once.
        apps.removeAll(list);
        addApps(list);
    }

    private void showApps() {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // String.valueOf turns a null title into "null" instead of throwing; case is
                // ignored.
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        // The adapter gets a copy, so later changes to apps do not reach its pages until showApps
        // runs again.
        adapter.setApps(new ArrayList<>(apps));
        // Handed over after sorting, so local search sees the current set.
        SearchManager.getInstance().setLocalApps(apps);
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void onShow() {
        // Each show starts at state 0 on the first page, with no scroll animation.
        state = 0;
        pager.setCurrentItem(0, false);
    }

    public void onHide() {
        onPause();
        // Passing null to resetCallback is how hiding resets the search.
        resetCallback.matches(null);
    }

    public void onPause() {
        // Only a popup that is still showing is dismissed.
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    public void onRecycle() {
        onPause();
        // Only this view's list is emptied; the adapter keeps the copy it was last given.
        apps.clear();
    }

    public boolean isDragging() {
        // True only while a controller is set and is mid-swipe.
        return swipeController != null && swipeController.isSwiping();
    }

    void clearSearchState() {
        // Resets the searcher's words and match flag directly, without closing the search or
        // reporting.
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
        // All four must hold: a controller, page 0, no search open, and the controller claiming
        // the gesture; otherwise the pager and its children get the touch.
        if (swipeController != null && pager.getCurrentItem() == 0 && !searcher.isSearchShown()
                && swipeController.onInterceptTouch(ev, isRtl())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once the gesture is intercepted, moves go to the controller; if it does not consume
        // them, the frame's usual handling runs.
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
        // Slides the view left by the swipe offset in pixels: position 120 gives a translation of
        // -120.
        setTranslationX(-position);
    }

    @Override
    public void onSwipeEnd(boolean isRtl) {
        // A swipe that does not settle snaps the view back.
        setTranslationX(0);
    }

    /** Swiped away: all apps closes. */
    @Override
    public void onSettle(boolean isRtl, boolean fromFling) {
        ((Launcher) getContext()).hideAllApps();
        // Reset after hiding, so the view is in place the next time it shows.
        setTranslationX(0);
    }

    @Override
    public void onAppClick(View view, Intent intent, Object item) {
        // Only intents that name a component mark their package as opened in the new-app tracker.
        if (intent != null && intent.getComponent() != null) {
            LauncherApplication.getInstance().getNewAppTracker().markOpened(intent.getComponent().getPackageName());
        }
    }

    @Override
    public void switchToHorizontal() {
        // The choice is saved in AppSettings and applied to the pages at once.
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
        // While the searcher's menu shows it is the tracked popup; when it hides, tracking is
        // cleared.
        optionsPopup = visible ? searcher.moreMenuPopup : null;
    }
}
