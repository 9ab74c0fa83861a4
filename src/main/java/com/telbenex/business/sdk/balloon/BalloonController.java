/*
 * Keeps one shared controller for the floating balloon container of a host BalloonClient. The
 * first setClient after construction or release reads the settings to decide whether the balloon
 * is shown, inflates the container from the client's view stub and subscribes to events 2 and 4;
 * release undoes all of that. While the container is visible, a single BalloonRefreshTask is
 * posted on a main-looper handler every 10 s to reposition it, and show, hide, deleteBalloon and
 * the layout callbacks start or cancel that timer. When the client is a SearchWidget, the
 * controller is its text filter, and each match call dismisses an unlocked container. The
 * controller also hands out balloon bitmaps in rotation, from five bundled drawables or a
 * caller-supplied array.
 */
package com.telbenex.business.sdk.balloon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cmcm.gl.view.GLViewStub;
import com.telbenex.business.sdk.BalloonClient;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResDimen;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.SdkBundle;
import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.business.sdk.SearchStyle;
import com.telbenex.business.sdk.SearchWidget;
import com.telbenex.business.sdk.StringFilter;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.content.ContentLoader;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.source.BalloonAdSource;
import com.telbenex.business.sdk.source.BalloonContent;
import com.telbenex.business.sdk.utils.EventCenter;
import com.telbenex.business.sdk.utils.EventListener2;
import com.telbenex.business.sdk.utils.FileLogger;
import com.telbenex.business.sdk.utils.ScreenMetrics;

import java.util.ArrayList;

public class BalloonController implements StringFilter, EventListener2 {

    /**
     * Bound to the main looper, so the refresh task runs on the UI thread whatever thread
     * schedules it. It is package-private so BalloonRefreshTask can repost itself through it.
     */
    Handler handler;
    /**
     * One instance for the controller's life, because removeCallbacks matches by identity and must
     * find the same object that was posted.
     */
    BalloonRefreshTask refreshTask;
    /**
     * Package-private so BalloonRefreshTask can reposition it; it is null until a stub inflates,
     * and again after release.
     */
    BalloonViewContainer container;
    private BalloonClient client;
    private boolean suppressed;
    private int retryCount = 0;
    private BalloonAdSource adSource;
    /**
     * Serves as the setup marker for setClient: null before the first call and after release,
     * non-null in between.
     */
    private ArrayList callbackList;
    /**
     * Holds either the five default drawables, loaded on first use, or the array given to
     * setBalloonBitmaps; bitmapIndex cycles through it.
     */
    private Bitmap[] balloonBitmaps;
    private int bitmapIndex;
    /**
     * Set from the add-balloon setting and the cloud switch together, or to true by addBalloon;
     * deleteBalloon clears it.
     */
    private boolean balloonShowing;
    private Bitmap cachedBitmap;
    private StyleAdapter rightAdapter;
    private SdkBundle layoutHelper;
    private boolean customBitmapsSet;

    BalloonController() {
        refreshTask = new BalloonRefreshTask(this);
        handler = new Handler(Looper.getMainLooper());
    }

    public static BalloonController getInstance() {
        return BalloonControllerHolder.INSTANCE;
    }

    /**
     * The client is replaced on every call, but settings, container and event registration are set
     * up only when callbackList is null. A second call before release therefore only logs.
     */
    public void setClient(BalloonClient client) {
        this.client = client;
        if (client instanceof SearchWidget) {
            SearchWidget widget = (SearchWidget) client;
            widget.setFilter(this);
        }

        if (callbackList != null) {
            if (BusinessSdk.isDebug) {
                FileLogger.get("balloon_sdcard_log").log("mCbList != null -->" + callbackList.size());
            }
        } else {
            SearchSettings pref = AppConfig.getInstance().getSettings();
            // Missing settings count as off, so a null settings object leaves the balloon hidden
            // and reports display "0".
            boolean balloonCloudEnabled =
                    pref == null ? false : pref.isBalloonCloudEnabled();
            balloonShowing =
                    (pref == null ? false : pref.isAddBalloon()) && balloonCloudEnabled;
            callbackList = new ArrayList();
            if (BusinessSdk.isDebug) {
                FileLogger.get("balloon_sdcard_log").log("balloon is or not show : " + balloonShowing);
            }

            if (balloonShowing) {
                initContainer();
            } else {
                reportDisplay("0");
            }


            // Registered once per setup; release unregisters both.
            EventCenter.getInstance().register(2, this);
            EventCenter.getInstance().register(4, this);
        }
    }

    public boolean canShow() {
        // For example, a client that is set while the balloon is switched off still gives false.
        if (client == null || !balloonShowing) {
            if (BusinessSdk.isDebug) {
                FileLogger.get("balloon_sdcard_log").log("1,not cmlauncher: "
                        + getCallbackClient() + "== "
                        + "3,balloon has showed or not : "
                        + balloonShowing);
            }
            return false;
        }
        return true;
    }

    /**
     * Dismisses an unlocked container on every call and always answers false, so this filter never
     * claims a match.
     */
    @Override
    public boolean matches(final String text) {
        if (container != null) {
            if (!container.isLocked()) {
                dismissContainer(true);
            }
        }

        return false;
    }

    /**
     * Nulling callbackList lets the next setClient run full setup again. The pending refresh and
     * both event subscriptions are removed so nothing calls back into the dropped container.
     */
    public void release() {
        if (getCallbackClient() != null) {
            getCallbackClient().removeFilter(this);
        }

        if (container != null) {
            container.detach();
            container.destroy();
            container = null;
        }

        client = null;
        if (callbackList != null) {
            callbackList = null;
        }
        cancelRefresh();

        EventCenter.getInstance().unregister(2, this);
        EventCenter.getInstance().unregister(4, this);
        if (adSource != null) {
            adSource.release();
            adSource = null;
        }
        cachedBitmap = null;
        rightAdapter = null;
        layoutHelper = null;
    }

    public void hideContainer() {
        if (container != null) {
            container.hideBalloon();
        }
    }

    public void setContainerVisible(boolean visible) {
        if (container != null) {
            container.setContentVisible(visible);
        }
    }

    public void setContainerFocusable(boolean focusable) {
        if (container != null) {
            container.setContentFocusable(focusable);
        }
    }

    /**
     * In launcher mode the container shows only when the client is a SearchWidget with empty text;
     * a non-SearchWidget client there keeps it hidden. In other modes it shows and the 10 s timer
     * restarts.
     */
    public void show() {
        if (container != null && balloonShowing) {
            SearchWidget controller = getCallbackClient();
            //如果是cmlauncher此时需要搜索框中为空才可以显示
            if ((BusinessSdk.isLauncher && (controller == null || !controller.isEmpty()))) {
                //上面几种情况表示不能显示
            } else {
                container.setVisibility(View.VISIBLE);
                restartRefreshTimer();
            }
        }
    }

    public void hide() {
        // Hides the container without removing it and stops the timer; it does nothing while the
        // balloon is switched off.
        if (container != null && balloonShowing) {
            container.setVisibility(View.INVISIBLE);
            cancelRefresh();
        }
    }

    /**
     * setFlag persists the choice. onEvent passes false, so turning the cloud switch off leaves
     * the stored add-balloon setting for the next event 4 to read.
     */
    public void deleteBalloon(boolean setFlag) {
        if (setFlag) {
            AppConfig.getInstance().getSettings().setAddBalloon(false);
        }
        balloonShowing = false;
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
            container.reset();
            cancelRefresh();

            SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
            if (searchStyle != null) {
                searchStyle.onBalloonDeleted();
            }
        }
        // Reported even when no container exists.
        reportDelete();
        if (BusinessSdk.isDebug) {
            FileLogger.get("balloon_sdcard_log").log("deleted balloon");
        }
    }

    /**
     * Persists the choice and marks the balloon shown. The first add inflates the container; later
     * adds reset the balloon counters and make the container visible directly only when there is
     * no SearchWidget client. It then asks ContentLoader for types 2 and 1.
     */
    public void addBalloon() {
        AppConfig.getInstance().getSettings().setAddBalloon(true);
        balloonShowing = true;
        //添加气泡时进行一次刷新操作
        if (getCallbackClient() != null) {
            getCallbackClient().refresh();
        }

        if (container == null) {
            initContainer();
        } else {
            AppConfig.getInstance().getSettings().resetBalloonCounters();
            if (getCallbackClient() == null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        ContentLoader.getInstance().load(new int[]{2, 1}, false);
        reportAdd();
        if (BusinessSdk.isDebug) {
            FileLogger.get("balloon_sdcard_log").log("added balloon");
        }
    }


    public void setBalloonVisible(boolean visible) {
        if (BusinessSdk.isDebug) {
            FileLogger.get("balloon_sdcard_log").log("balloon visibility : " + visible);
        }
        animateContainer(visible, true);
    }

    /**
     * Goes through canShow, so nothing animates without a client or while the balloon is off.
     */
    public void animateContainer(boolean visible, boolean anim) {
        if (canShow() && container != null) {
            container.animateBalloon(visible, anim);
        }
    }

    public void refresh() {
        if (container != null) {
            container.refresh();
        }
    }

    public boolean isContainerVisible() {
        return container != null && container.isShowing();
    }

    public void setContainerPosition(boolean anim, int multiPage) {
        if (container != null) {
            container.updatePosition(false, anim, multiPage);
        }
    }

    /**
     * Returns true only when it actually dismissed, which needs a client and a container that is
     * not showing and has content. matches calls it with true and event 2 with false.
     */
    public boolean dismissContainer(boolean immediately) {
        if (client == null || container == null) {
            return false;
        }

        if (isContainerVisible()) {
            //已经在显示就不隐藏
            return false;
        }

        if (container.hasContent()) {
            container.dismiss(immediately);
            return true;
        }

        return false;
    }

    /** Whether the balloon's content shows over the home screen (not the balloon floating there). */
    public boolean isShowing() {
        return hasContainerContent() && container.getVisibility() == View.VISIBLE;
    }

    /** Whether its content is open, shown or not. */
    public boolean isExpanded() {
        return hasContainerContent();
    }

    public boolean isFullscreen() {
        return false;
    }

    public void setContainerAlpha(boolean isLeft, float alpha) {
        if (container != null) {
            container.setSideAlpha(isLeft, alpha);
        }
    }

    public boolean hasContainerContent() {
        return container != null && container.hasContent();
    }

    /**
     * BalloonRefreshTask reposts itself after each run, so removing it here is what stops the 10 s
     * loop.
     */
    public void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    public void refreshIfShowing() {
        if (isContainerVisible()) {
            restartRefreshTimer();
        }
    }

    /**
     * Removing first keeps at most one pending run, so repeated calls push the next reposition 10
     * s out instead of stacking runs.
     */
    private void restartRefreshTimer() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 10000L);
    }

    /**
     * Event 4 re-reads the cloud switch: on with the add setting calls addBalloon, on without it
     * does nothing, and off calls deleteBalloon(false). Event 2 carries a Boolean in from: true
     * dismisses and stops the timer, and false restarts the timer if the container is visible. Any
     * other payload is ignored.
     */
    @Override
    public void onEvent(int eventId, Object from, Object arg2) {
        if (BusinessSdk.isDebug) {
            FileLogger.get("balloon_sdcard_log").log("balloonController notify.....");
        }
        if (4 == eventId) {
            if (AppConfig.getInstance().getSettings().isBalloonCloudEnabled()) {
                //云控打开时
                if (AppConfig.getInstance().getSettings().isAddBalloon()) {
                    addBalloon();
                }
            } else {
                deleteBalloon(false);
            }
        } else if (2 == eventId) {
            if (from instanceof Boolean) {
                if ((Boolean) from) {
                    dismissContainer(false);
                    cancelRefresh();
                } else {
                    refreshIfShowing();
                }
            }
        }
    }

    /**
     * Without a client or a stub it returns early, logging only in debug and reporting nothing.
     * Otherwise the stub's inflated view becomes the container, and display "1" is reported even
     * if inflate returned null.
     */
    private void inflateContainer() {
        if (client == null) {
            if (BusinessSdk.isDebug) {
                FileLogger.get("balloon_sdcard_log").log("client not cmlauncher");
            }
            return;
        }
        GLViewStub viewStub = client.getBalloonStub();
        if (viewStub == null) {
            if (BusinessSdk.isDebug) {
                FileLogger.get("balloon_sdcard_log").log("viewStub == null -->" + viewStub);
            }
            return;
        }
        container = (BalloonViewContainer) viewStub.inflate();
        if (container != null) {
            SearchWidget controller = getCallbackClient();
            container.init();

            //如果是cmlauncher此时需要搜索框中为空才可以显示
            SearchController sc = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
            // True in standalone mode or when no search controller is active.
            boolean notContainSearch = AppState.getInstance().isStandaloneMode()
                    || !(sc != null && sc.isActive());

            // The container is visible at once outside launcher mode with no active search, or
            // when the SearchWidget client is empty. For example, launcher mode with text typed
            // takes the else branch, where animateBalloon gets false for both visibility and
            // animation.
            if ((!BusinessSdk.isLauncher && notContainSearch) ||
                    (controller != null && controller.isEmpty())) {
                container.setVisibility(View.VISIBLE);
                // Starts the 10 s repositioning loop.
                handler.postDelayed(refreshTask, 10000L);
                AppConfig.getInstance().getSettings().resetBalloonCounters();
            } else {
                container.animateBalloon(false, false);
            }
        }

        reportDisplay("1");
    }

    private void initContainer() {
        inflateContainer();
    }

    private void reportDisplay(String value) {
        if (BusinessSdk.isEnabled) {
            Analytics.report(false,
                    "launcher_balloon_display",
                    "value", value,
                    "class", 0 + "");
        }
    }

    private void reportDelete() {
        if (BusinessSdk.isEnabled) {
            // Class 1 marks a delete while a custom bitmap array is set, and 0 one with the
            // defaults.
            Analytics.report(false,
                    "launcher_balloon_delete",
                    "value", 1 + "",
                    "class", isCustomBitmapsSet() ? 1 + "" : 0 + "");
        }
    }

    private void reportAdd() {
        if (BusinessSdk.isEnabled) {
            Analytics.report(false,
                    "launcher_balloon_add",
                    "value", 1 + "");
        }
    }


    /**
     * Null whenever the client is not a SearchWidget, which the show checks treat as having no
     * empty search box.
     */
    private SearchWidget getCallbackClient() {
        if (client instanceof SearchWidget) {
            return (SearchWidget) client;
        }
        return null;
    }


    /**
     * If the search style intercepts the type, this returns at once and leaves the timer and
     * collapse state as they were. Otherwise the left layout is dismissed, the timer stops, and
     * the container collapses with the hot tip off. With no container, only the timer is
     * cancelled.
     */
    public void dismissLayout(int type) {
        if (null != container) {
            SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
            boolean bCustom = false;
            if (null != searchStyle) {
                bCustom = searchStyle.interceptType(type);
            }

            if (bCustom) {
                //由自定义搜索样式处理
                return;
            } else {
                BalloonLayout leftLayout = container.getBalloonLayout();
                if (leftLayout != null) {
                    leftLayout.onDismiss();
                }
            }
        }

        cancelRefresh();
        if (container == null) {
            return;
        }
        BalloonSearchBar searchBar = container.getSearchBar();
        container.setCollapsed(true);
        if (searchBar != null) {
            searchBar.setSearchHotTip(false);
        }
    }

    /**
     * Acts when there is no search style or the style is not intercepting. It repositions with
     * mode 7, restarts the timer, expands the container and lets the layout open.
     */
    public void onLayoutOpen(boolean leftOpen) {
        if (container == null) {
            return;
        }

        SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
        boolean bCustom = false;
        if (null != searchStyle){
            bCustom = !searchStyle.isIntercepting();
        }else {
            bCustom = true;
        }

        if (bCustom){
            resetTimer();

            BalloonLayout layout = container.getBalloonLayout();
            container.setCollapsed(false);
            if(null != layout){
                layout.onOpen();
            }
        }
    }

    private void resetTimer() {
        setContainerPosition(false, 7);
        restartRefreshTimer();
    }

    /**
     * An intercepted click stops here; the container handles the click only when its context is an
     * Activity.
     */
    public void onContainerClick() {
        if (container == null) {
            return;
        }

        SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
        if(searchStyle != null && searchStyle.interceptType(container.getCurrentType())){
            //点击事件被拦截
            return;
        }

        if (container.getContext() instanceof Activity) {
            container.handleClick();
        }
    }

    public void onLoad() {

    }

    public void onReady() {
        onLoad();
    }

    /**
     * A third of the screen width by integer division: 1080 px gives 360, and 1081 still gives
     * 360.
     */
    public int getContainerWidth() {
        return ScreenMetrics.getScreenWidth() / 3;
    }

    /**
     * Returns a fresh one-element array on each call.
     */
    public int[] getTypes() {
        int[] types = new int[]{-1};
        return types;
    }

    /**
     * The content argument is not read; each call returns the next bitmap in the rotation. A null
     * or recycled entry is replaced by a freshly decoded balloon_defalt1, which is not stored
     * back. The method is synchronized so that concurrent callers do not share or skip an index.
     */
    public synchronized Bitmap getBalloonBitmap(BalloonContent content) {
        loadDefaultBitmaps();
        Bitmap bitmap = nextDefaultBitmap();
        //如果资源出错则使用默认图片
        if (isBitmapInvalid(bitmap)) {
            bitmap = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt1);
        }
        return bitmap;
    }

    /**
     * With five bitmaps, calls return indexes 0, 1, 2, 3, 4 and then wrap to 0. The check also
     * wraps an index left beyond the end of a shorter array set later.
     */
    private Bitmap nextDefaultBitmap() {
        if (bitmapIndex >= balloonBitmaps.length) {
            bitmapIndex = 0;
        }
        return balloonBitmaps[bitmapIndex++];
    }

    private void loadDefaultBitmaps() {
        // Loaded once; after setBalloonBitmaps(null), the defaults are decoded again on the next
        // call.
        if (balloonBitmaps == null) {
            balloonBitmaps = new Bitmap[5];
            balloonBitmaps[0] = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt1);
            balloonBitmaps[1] = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt2);
            balloonBitmaps[2] = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt3);
            balloonBitmaps[3] = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt4);
            balloonBitmaps[4] = BitmapFactory.decodeResource(BusinessSdk.getInstance().getContext().getResources(), ResDrawable.balloon_defalt5);
        }
    }

    public boolean isBitmapInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public boolean isCmWorkerMode() {
        // True for either of the two channel names; otherwise it follows the search-bar setting,
        // with missing settings counting as false.
        if ("cm_worker".equals(AppState.getInstance().getChannel()) || "cm_worker_cn".equals(AppState.getInstance().getChannel())) {
            return true;
        }
        SearchSettings pref = AppConfig.getInstance().getSettings();
        return pref == null ? false : pref.isSearchBarShown();
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean isSuppressed() {
        return suppressed;
    }


    /**
     * Sum of three dimensions in pixels, for example 40 + 8 + 8 = 56.
     */
    public int getSearchBarHeight(Context context) {
        return context.getResources().getDimensionPixelOffset(ResDimen.balloon_search_bar_edit_height) +
                context.getResources().getDimensionPixelOffset(ResDimen.balloon_search_bar_padding_top) +
                context.getResources().getDimensionPixelOffset(ResDimen.balloon_search_bar_padding_bottom);
    }


    /**
     * rightAdapter, when set, is told of the change; release nulls both fields.
     */
    public void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
        if (rightAdapter != null) {
            rightAdapter.onBitmapChanged();
        }
    }

    /**
     * A null array turns custom bitmaps off and lets the defaults reload. bitmapIndex is kept, so
     * an index past the new length wraps to 0. The timer restarts and the container is
     * repositioned at once with mode 6, as the refresh task does.
     */
    public void setBalloonBitmaps(Bitmap[] bitmaps) {
        if (bitmaps == null) {
            customBitmapsSet = false;
        } else {
            customBitmapsSet = true;
        }

        balloonBitmaps = bitmaps;
        restartRefreshTimer();

        if (null != container) {
            container.updatePosition(false, false, 6);
        }
    }

    public boolean isCustomBitmapsSet() {
        return customBitmapsSet;
    }
}
