/*
 * Drives the cover screen's notification list: it wires a DynamicListView with a dismiss checker,
 * touch, refresh and scroll callbacks, and fills it with a CoverListAdapter whose items come from
 * registering dataListener with the message manager wrapper. Item changes are applied by
 * onMessageChange, which inserts, refreshes, moves or removes adapter rows and then posts the
 * delayedShow or delayedHide runnable on the list view. Lifecycle calls are expected in order:
 * init builds the adapter and registers the observer, onScreenOn and onScreenOff resume and pause
 * a top ad row, and onDestroy drops the adapter and unregisters the observer. The list's
 * translationY, where more than 10px counts as pushed down, is shared state read by moveToBottom,
 * onMessageChange, resetScrollPosition and the swipe callbacks.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.notificationlib.report.NotificationReporter;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.filter.NotificationSource;
import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.common.ad.AdHolder;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.cover.data.manager.MessageManager;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.cmcm.notificationlib.observer.MessageObserver;
import com.pelvinex.core.cover.data.manager.NotificationKey;
import com.pelvinex.core.cover.data.manager.message.BigAdMessage;
import com.pelvinex.core.cover.data.manager.message.KBigAdMessage;
import com.pelvinex.core.cover.data.manager.message.ViewAdMessage;
import com.pelvinex.core.cover.data.provider.PermissionAdManager;
import com.pelvinex.core.report.data.ReportPageEvent;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.ui.cover.CoverDisplayHelper;
import com.pelvinex.core.ui.cover.DismissReport;
import com.pelvinex.core.ui.cover.ScreenLockManager;
import com.pelvinex.core.ui.cover.WidgetManager;
import com.pelvinex.core.ui.cover.animationlist.CoverAdapter;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.ViewRefreshListener;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DismissCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeListener;
import com.pelvinex.core.ui.cover.animationlist.widget.CoverLayoutManager;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;
import com.pelvinex.core.ui.cover.animationlist.widget.ScrollListener;
import com.pelvinex.core.ui.cover.callback.CoverCallback;
import com.pelvinex.core.ui.cover.message.BigAdViewHolder;
import com.pelvinex.core.ui.cover.message.MessageViewHolder;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.InfoCounter;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.util.ResourceUtil;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.UnlockScene;

import java.util.Date;
import java.util.List;

public class MessageWidget implements ViewGroup.OnHierarchyChangeListener, DismissCallback, WidgetCallback, WidgetLifecycle {

    /**
     * Set to true by notifyScreenOn when a change lights the screen; nothing in this class sets it
     * back to false.
     */
    public static boolean coverScreenOn = false;
    WidgetStateListener listener;
    CoverCallback coverListener;
    /**
     * While non-null, isShowing reports true even if the list view is gone; cancelPending removes
     * it from the view's queue and clears it.
     */
    StyleAdapter pendingHide;
    /**
     * Set by init and cleared by onDestroy; together with a null adapter it decides whether init
     * rebuilds the list.
     */
    boolean initialized;
    /**
     * True between onScreenOn and onScreenOff.
     */
    boolean resumed;

    BottomBar bottomBar;
    WidgetManager widgetManager;

    Context context;
    DynamicListView listView;
    private MessageManagerWrapper dataManager;
    private Object lock = new Object();
    ViewRefreshListener refreshCallback;
    SwipeListener swipeCallback;

    /**
     * Both runnables are posted on the list view. Each caller removes both before posting one, so
     * a new change replaces whichever show or hide was still pending.
     */
    Runnable delayedShow;
    Runnable delayedHide;
    MessageObserver dataListener;
    /**
     * Only compared with 1 in onDismiss to pick the unlock scene; getWidgetType reports 10
     * regardless of this value.
     */
    final int widgetType;


    public MessageWidget(DynamicListView view, int widgetType) {
        // The callbacks are created first because the list view is handed them below and they keep
        // a reference back to this widget.
        this.refreshCallback = new RefreshCallback(this);
        this.swipeCallback = new SwipeCallback(this);
        this.delayedShow = new ShowRunnable(this);
        this.delayedHide = new HideRunnable(this);
        this.dataListener = new MessageObserverImpl(this);
        this.widgetType = widgetType;
        this.context = view.getContext();
        listView = view;
        dataManager = MessageManagerWrapper.getInstance();
        // The list calls back into onDismiss for finished swipes, while DismissFilter decides
        // beforehand whether a row may be swiped.
        listView.setDismissCallback(this);
        listView.setNotifyGuideGesture(refreshCallback);
        listView.getItemAnimator().setSupportsChangeAnimations(true);
        listView.setDismissableManager(new DismissFilter(this));
        CoverLayoutManager lm = new CoverLayoutManager(context, 1, true);
        listView.setLayoutManager(lm);
        listView.setOnScrollListener(createScrollListener());
        listView.setOnHierarchyChangeListener(this);
        if (context != null) {
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("disable_screen_on_in_pocket_action");

        listView.setTouchCallback(swipeCallback);
    }

    private void cancelAnimator(View view) {
        // SwipeCallback stores its running animators under tag_animator, so this finds and stops
        // an animation that would otherwise keep changing translationY.
        Object o = view.getTag(ViewIds.tag_animator);
        if (o instanceof com.nineoldandroids.animation.Animator) {
            ((com.nineoldandroids.animation.Animator) o).cancel();
        }
    }

    public void cancelPending() {
        // Removing by reference does nothing if pendingHide is null or no longer queued.
        listView.removeCallbacks(pendingHide);
        pendingHide = null;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    @Override
    public void onViewRecycled(RecyclerHolder holder) {

    }

    private void translateTo(View view, float y) {
        // The running animator is cancelled first, otherwise it would go on setting translationY
        // and undo the jump.
        cancelAnimator(view);
        com.nineoldandroids.view.ViewHelper.setTranslationY(view, y);
    }

    /**
     * Nothing happens if the list is already pushed down past 10px and com.nineoldandroids.view.ViewHelper.getTranslationY(listView)
     * exceeds 2.
     */
    public void moveToBottom() {
        if (isTranslated() && com.nineoldandroids.view.ViewHelper.getTranslationY(listView) > 2) {
            return;
        }
        // bottombar
        int y = ((View) (listView.getParent())).getHeight() - DensityUtil.dipToPx(15f) - bottomBar.getHeight();
        if (DensityUtil.getDensityDpi(context) < 480) {
            y += bottomBar.getHeight();
        }
        // The list moves down only by how much the message height exceeds that space; for a height
        // of 700px and a space of 500px it moves 200px, and if it fits it stays at 0.
        int trans = getMessageHeight();
        trans = Math.max(0, trans - y);
        translateTo(listView, trans);

        bottomBar.setShown(true);
        postRefresh();
    }

    public void scheduleShow() {
        // Replaces any pending show or hide with a show 20 ms later.
        removeRunnable(delayedHide);
        removeRunnable(delayedShow);
        runDelayed(delayedShow, 20);

    }


    // for Dismiss

    @Override
    public void onDismiss(ViewGroup recyclerView, int position, boolean toRight) {
        // Right swipes report the dismissal; sticky items are removed, others stay and the list
        // scrolls later. Left swipes act on the item's source and remove it together with its
        // child notifications. Both directions first pass a layout state code (2 right, 1 left)
        // with the position and count to the data manager.
        CoverAdapter adapter = getCoverAdapter();
        if (adapter == null) {
            Reporter.logInfo("MessageWidget", "on Dismiss but adapter is null");
            return;
        }
        // The position comes from the list's gesture and may be stale after adapter changes, so
        // anything outside the current row range is only logged.
        if (position > adapter.getItemCount() - 1 || position < 0) {
            Reporter.logInfo("MessageWidget", "on Dismiss but position=" + position + " count=" + adapter.getItemCount());
            return;
        }
        MutableNotificationInfo item = (MutableNotificationInfo) adapter.getItem(position);

        // An item with count 10 also clears the permission ad manager's message, whichever way it
        // is swiped.
        if (item.getCount() == 10) {
            PermissionAdManager.getInstance().clearMessage();
        }

        if (toRight) {
            dataManager.onLayoutStateChanged(2, position, item, adapter.getItemCount());
            new DismissReport(item, coverListener).report();
            if (item.isSticky()) {
                dataManager.removeAt(position);
            } else {
                // The item count is captured before any removal so the delayed scroll sees the
                // size the dismissal started with.
                scrollLater(position, adapter.getItemCount());
            }
            Reporter.logInfo("MessageWidget", "on Dismiss to Right");
            // The unlock scene is set only for widget type 1 and only for items whose count is not
            // 10.
            if (item.getCount() != 10) {
                if (widgetType == 1) {
                    LockerActivity.setScene(UnlockScene.MessageScroll);
                }
            }

        } else {
            dataManager.onLayoutStateChanged(1, position, item, adapter.getItemCount());
            // Without an initialized data manager the left swipe stops after reporting the layout
            // change: the source gets no action and nothing is removed.
            if (!dataManager.isInitialized()) {
                return;
            }
            NotificationSource source = item.getSource();
            if (source != null) {
                source.onAction(1);
            }
            Reporter.logInfo("MessageWidget", "on Dismiss to Left");
            notifyRemoved(position, item);
        }
        // Reached by both a right swipe and a completed left swipe, but not by the early returns
        // above.
        updateLastActiveTime();
    }

    private void notifyRemoved(int position, MutableNotificationInfo item) {
        // The row leaves the data manager first. On API 18 and up each child notification is then
        // removed through MessageManager, and a child whose removal returns 0 is reported with its
        // type, key, package and sub text.
        dataManager.removeAt(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            for (NotificationInfo child : (List<NotificationInfo>) item.getChildren()) {
                if (MessageManager.getInstance().removeNotification(child) == 0) {
                    NotificationReporter.report(AppContextHolder.getInstance().getContext(),
                            child.getType(), child.getKey(), child.getPackageName(), child.getSubText());
                }
            }
        }
    }

    private void scrollLater(final int position, final int from) {
        // Nothing is posted without an adapter, for an empty list, or when the view has no
        // Handler, which happens while it is detached from a window.
        if (listView.getAdapter() == null || from == 0) {
            return;
        }
        Handler handler = listView.getHandler();
        if (handler == null) {
            return;
        }
        // ScrollLaterRunnable runs 100 ms later with the count taken before the dismissal and the
        // dismissed position.
        handler.postDelayed(new ScrollLaterRunnable(this, from, position), 100);

    }

    final CoverAdapter getCoverAdapter() {
        // Returns null once onDestroy has cleared the adapter, which is why callers check it.
        return (CoverAdapter) listView.getAdapter();
    }

    // for listview


    private void setupAdapter() {
        // loadData registers dataListener, so a fresh adapter always comes with a new observer
        // registration that onDestroy later pops.
        List items = loadData();
        CoverAdapter adapter = new CoverListAdapter(context, items);
        listView.setAdapter(adapter);
    }


    private List loadData() {
        // pushObserver both registers the observer and returns the items the adapter starts with.
        return dataManager.pushObserver(dataListener);
    }

    private boolean isFixedType(MutableNotificationInfo item) {
        // BigAdMessage and ViewAdMessage rows are the fixed rows: they never light the screen and
        // are refreshed in place instead of being moved to the top.
        return item instanceof BigAdMessage || item instanceof ViewAdMessage;
    }

    private boolean isSystemType(MutableNotificationInfo item) {
        // KBigAdMessage rows are replaced by removing and re-adding them on update instead of
        // being refreshed, and they never light the screen.
        return item instanceof KBigAdMessage;
    }

    final void postRefresh() {
        // Posting defers the refresh until the list view's queued work, including the translation
        // just set, has run.
        listView.post(new RefreshRunnable(this));
    }

    private void refreshMessageViews() {
        if (listView == null) {
            return;
        }
        // Walks every adapter position and dismisses the popup of each bound BigAdViewHolder;
        // other holders are left alone.
        for (int i = 0; i < listView.getAdapter().getItemCount(); i++) {
            MessageViewHolder holder = (MessageViewHolder) listView.getViewHolder(i);
            if (holder instanceof BigAdViewHolder) {
                ((BigAdViewHolder) holder).dismissPopup();
            }

        }
    }

    void onMessageChange(int type, MutableNotificationInfo item, int position) {
        // Type codes used here: 1 inserts, 0 updates in place, 2 updates and brings the item to
        // the top, and -1 removes. Every path, including an unknown type, ends by recomputing the
        // lock state from text length.
        CoverAdapter adapter = getCoverAdapter();
        if (adapter == null) {
            Reporter.logWarning("MessageWidget", " adapter is null");
            return;
        }
        if (item != null) {
            Reporter.logInfo("Notification", "MessageWidget -> onChange: " + type
                    + " " + item.getType()
                    + " " + item.getPackageName()
                    + " " + item.getKey()
                    + "[ list is show " + isShowing() + "] [visibility =" + listView.getVisibility() + "] message count=" + adapter.getMessageCount());
        } else {
            Reporter.logInfo("Notification", "MessageWidget -> onChange: " + type + "  the message is null");
        }
        // Any swipe dismissal still running is cancelled before the adapter changes underneath it.
        if (listView.isDismissing()) {
            listView.cancelDismiss();
        }
        DebugLogger.log(DebugLogger.tag, "MessageWidget  messageChange type is:" + type);

        switch (type) {
            case 1:
                adapter.insertItem(position, item);
                removeRunnable(delayedShow);
                removeRunnable(delayedHide);
                // A hidden list is shown after 400 ms; a pushed-down list is animated back up and
                // ad popups are closed; otherwise the top is kept in view.
                if (!isShowing()) {
                    runDelayed(delayedShow, 400);
                } else {
                    if (isTranslated()) {
                        swipeCallback.onSwipeIn(listView);
                        refreshMessageViews();
                    } else {
                        resetScrollPosition();
                    }
                }
                if (shouldNotify(item)) {
                    notifyScreenOn(type, item);
                }
                break;
            case 0:
                CoverAdapter adapter1 = getCoverAdapter();
                // Schedules a show or updates the listener from the current row count before the
                // item itself is handled.
                checkBatteryState(adapter1);
                if (isSystemType(item)) {
                    // A negative position means the item is not in the adapter, so an update for a
                    // KBigAdMessage not yet in the list changes nothing.
                    if (position >= 0) {
                        adapter.removeItem(position);
                        adapter.updateItem(item);
                    }
                } else if (!isFixedType(item)) {
                    if (shouldNotify(item)) {
                        notifyScreenOn(type, item);
                    }
                    adapter.refreshItem(position);
                } else {
                    adapter.refreshItem(position);
                }
                // Only a change to the top row resets scrolling.
                if (position == 0) {
                    resetScrollPosition();
                }
                break;
            case 2:
                if (shouldNotify(item)) {
                    notifyScreenOn(type, item);
                }
                if (isFixedType(item)) {
                    adapter.refreshItem(position);
                } else {
                    CoverAdapter adapter2 = getCoverAdapter();
                    checkBatteryState(adapter2);
                    // An ordinary item moves from its position to the top; at position 0, or with
                    // a negative position, row 0 is refreshed instead.
                    if (position > 0) {
                        adapter.moveItem(position, 0);
                    } else {
                        adapter.refreshItem(0);
                    }
                }
                resetScrollPosition();
                break;
            case -1:
                if (position >= 0) {
                    adapter.removeItem(position);
                }
                // A hide is scheduled only when the last row has gone and the list is showing;
                // otherwise any pending show or hide is just cancelled.
                boolean empty = adapter.getItemCount() == 0;
                removeRunnable(delayedHide);
                removeRunnable(delayedShow);
                if (empty && isShowing()) {
                    runDelayed(delayedHide, 400);
                }
                break;
        }
        updateCoverState();
    }

    private boolean shouldNotify(MutableNotificationInfo item) {
        // True only for ordinary notifications: not system or fixed rows, not titled rcmd_locker,
        // and not a permission ad.
        return !isSystemType(item) && !isFixedType(item) && !item.getTitle().equals("rcmd_locker") && !PermissionAdManager.isAdMessage(item);
    }

    // cover bright

    private void notifyScreenOn(int type, MutableNotificationInfo item) {
        CoverAdapter adapter = getCoverAdapter();
        LockerSettings2 settings = LockerSettings2.getInstance();
        // Despite its name, this is also true when auto-bright is enabled and the current time
        // falls in quiet hours, even without charging. Otherwise the device must be charging with
        // a battery level above 20.
        boolean charging = (BatteryLevel.isCharging() && BatteryLevel.getLevel() > 20)
                || (settings.isAutoBrightEnabled() && isInQuietHours());
        boolean changed = type != -1;
        boolean notEmpty = adapter.getMessageCount() > 0;

        // The screen-on flag and report need a non-null item, but in portrait the auto screen-on
        // count is set to 1 even when item is null.
        if (charging && notEmpty && changed) {
            if (item != null) {
                Reporter.logInfo("MessageWidget", "CoverBrightCtrl notifyScreenOn 2");
                coverScreenOn = true;
                ReportUtils.reportScreenOn(4);
            }
            if (!DensityUtil.isLandscape(context)) {
                InfoCounter.getInstance().setAutoScreenOnCount(1);
            }


        }
    }


    public boolean isInQuietHours() {
        // Times are compared as milliseconds since midnight and seconds are ignored, so 13:45
        // becomes 49,500,000.
        Date now = new Date();
        long nowMillis = (now.getHours() * 60 * 60 * 1000) + (now.getMinutes() * 60 * 1000);
        LockerSettings2 settings = LockerSettings2.getInstance();
        Date start = settings.getQuietStart();

        // A missing start or end time counts as quiet all day, as do equal start and end times.
        if (start != null) {
            long startMillis = (start.getHours() * 60 * 60 * 1000) + (start.getMinutes() * 60 * 1000);
            Date end = settings.getQuietEnd();
            if (end != null) {
                long endMillis = (end.getHours() * 60 * 60 * 1000) + (end.getMinutes() * 60 * 1000);
                if (startMillis == endMillis) {
                    return true;
                } else if (endMillis < startMillis) {
                    if (nowMillis >= startMillis && nowMillis <= 86400000L) {
                        return true;
                    } else if (nowMillis <= endMillis) {
                        return true;
                    }
                    return false;
                } else {
                    if (nowMillis >= startMillis && nowMillis <= endMillis) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return true;

    }

    public ScrollListener createScrollListener() {
        return new MessageScrollListener(this);
    }

    public void setCoverListener(CoverCallback listener) {
        this.coverListener = listener;
    }

    private void runDelayed(Runnable runnable, int delay) {
        // Delays are in milliseconds and run on the list view's UI thread queue; callers use 20 or
        // 400.
        listView.postDelayed(runnable, delay);
    }

    private void removeRunnable(Runnable runnable) {
        // Does nothing when the list or the runnable is null.
        if (listView != null && runnable != null) {
            listView.removeCallbacks(runnable);
        }

    }

    private void resetScrollPosition() {
        // Re-applies offset 0 only when the list is not pushed down and already sits at the top,
        // so a user who has scrolled away keeps their offset.
        if (!isTranslated()) {
            CoverLayoutManager lm = (CoverLayoutManager) listView.getLayoutManager();
            int top = lm.getScrollOffset();
            if (top == 0) {
                lm.scrollToOffset(0);
            }
        }
    }

    private boolean isTranslated() {
        // More than 10px counts as pushed down; moveToBottom, onMessageChange and
        // resetScrollPosition branch on this.
        return listView.getTranslationY() > 10f;
    }

    private void updateHintState() {
        // Both calls pass hint effect true; only the has-notifications flag follows the row count.
        if (hasUnreadMessages()) {
            notifyListener(true, true);
        } else {
            notifyListener(false, true);
        }
    }

    public boolean hasUnreadMessages() {
        CoverAdapter adapter = getCoverAdapter();
        // Any row counts, fixed ad rows included, and the result stays false until the data
        // manager is initialized.
        return dataManager.isInitialized() && adapter != null && adapter.getItemCount() > 0;
    }

    public boolean hasTopAlert() {
        CoverAdapter adapter = getCoverAdapter();
        // Only the top row is checked: its count must be 3006 or 3010.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return false;
        }
        MutableNotificationInfo item = (MutableNotificationInfo) adapter.getItem(0);
        return item.getCount() == 3006 || item.getCount() == 3010;
    }

    @Override
    public void show() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // The pending hide is cancelled before hiding so that isShowing reports false afterwards.
        cancelPending();
        listView.setVisibility(View.GONE);

    }

    public boolean isShowing() {
        // A queued pendingHide keeps the list counted as showing while it is still visible or
        // about to be hidden.
        return listView.getVisibility() == View.VISIBLE || pendingHide != null;
    }

    @Override
    public int getWidgetType() {
        return 10;
    }

    public void notifyListener(boolean hasNotifications, boolean hintEffect) {
        if (listener != null) {
            listener.onWidgetStateChanged(this, hasNotifications, hintEffect);
        }
    }

    public void setListener(WidgetStateListener listener) {
        this.listener = listener;
    }

    // WidgetLifecycle

    @Override
    public void init(Intent intent) {
        // Rebuilds after onDestroy or if the adapter was dropped, resetting translation, creating
        // the adapter and reporting hint state. A repeat call while initialized with an adapter
        // does nothing, so the observer is not registered twice.
        if (!initialized || listView.getAdapter() == null) {
            initialized = true;
            translateTo(listView, 0f);
            setupAdapter();
            updateHintState();
        }
    }

    @Override
    public void onScreenOn() {
        resumed = true;
        // Rebinds the rows and jumps to the top unless the list holds only a fixed row.
        if (hasUnreadMessages() && !isOnlySpecial()) {
            listView.getAdapter().notifyDataChanged();
            listView.scrollToPosition(0);
        }
        CoverAdapter adapter = getCoverAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        MutableNotificationInfo item = (MutableNotificationInfo) adapter.getItem(0);
        if (item instanceof ViewAdMessage) {
            AdHolder holder = ((ViewAdMessage) item).getAdHolder();
            if (holder != null) {
                holder.onResume();
            }
        }
        // A page event is reported only when the top row is a fixed type and the cover display is
        // available.
        if (isFixedType(item) && CoverDisplayHelper.isAvailable()) {
            new ReportPageEvent().report(true);
        }

    }

    @Override
    public void onScreenOff() {
        resumed = false;
        // Scrolling stops before the rest of the screen-off work runs.
        listView.stopScroll();

        // With only a fixed row left, a show is scheduled 20 ms later.
        if (isOnlySpecial()) {
            scheduleShow();
        }
        updateLastActiveTime();
        CoverAdapter adapter1 = getCoverAdapter();
        if (adapter1 == null || adapter1.getItemCount() <= 0) {
            return;
        }
        MutableNotificationInfo item1 = (MutableNotificationInfo) adapter1.getItem(0);
        if (item1 instanceof ViewAdMessage) {
            AdHolder holder = ((ViewAdMessage) item1).getAdHolder();
            if (holder != null) {
                holder.onPause();
            }
        }
        // Ad popups are closed whenever the list has at least one row; the early return above
        // skips it for an empty or missing adapter.
        refreshMessageViews();
    }

    @Override
    public void onDestroy(int type) {
        initialized = false;
        // The top ad row's holder is destroyed while the adapter still exists, then the adapter is
        // dropped, the observer popped and pending runnables removed.
        listView.clearAnimation();
        listView.clearDisappearingChildren();
        CoverAdapter adapter = getCoverAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            MutableNotificationInfo infoTop = (MutableNotificationInfo) adapter.getItem(0);
            if (infoTop instanceof ViewAdMessage) {
                AdHolder holder = ((ViewAdMessage) infoTop).getAdHolder();
                if (holder != null) {
                    holder.onDestroy();
                }
            }
        }
        updateLastActiveTime();
        listView.setAdapter(null);
        dataManager.popObserver(dataListener);
        MessageManagerWrapper.getInstance().onClearAction(type);
        notifyListener(false, false);
        removeRunnable(delayedShow);
        removeRunnable(delayedHide);
    }

    /**
     * 当前列表中只有特殊项（顶部固定出现的项）
     */
    public boolean isOnlySpecial() {
        return getCoverAdapter() != null
                && getCoverAdapter().getItemCount() == 1
                && isFixedType((MutableNotificationInfo) getCoverAdapter().getItem(0));
    }


    public boolean isOnlyPinned() {

        // Narrower than isOnlySpecial: the single row must be a ViewAdMessage, so a lone
        // BigAdMessage does not count. getMessageHeight relies on that for its cast.
        return getCoverAdapter() != null
                && getCoverAdapter().getItemCount() == 1
                && isPinnedNotificationInfo((NotificationInfo) getCoverAdapter().getItem(0));

    }

    public boolean isPinnedNotificationInfo(NotificationInfo info) {
        return (info instanceof ViewAdMessage);
    }

    /**
     * 检测列表状态和电池状态
     */
    private void checkBatteryState(CoverAdapter adapter) {
        // Two or more rows, one ordinary row, or one fixed row schedule a show in 400 ms. A lone
        // system row only tells the listener there are notifications, without the hint effect, and
        // an empty adapter does nothing.
        if (adapter != null) {
            Reporter.logWarning("tag_battery", "检测列表状态和电池状态 adapter : " + adapter.getItemCount());
            int size1 = adapter.getItemCount();
            if (size1 >= 2 || (size1 == 1 && !isFixedType((MutableNotificationInfo) adapter.getItem(0)) && !isSystemType((MutableNotificationInfo) adapter.getItem(0)))) {
                removeRunnable(delayedShow);
                removeRunnable(delayedHide);
                runDelayed(delayedShow, 400);
            } else if (size1 == 1) {
                if (isOnlySpecial()) {
                    removeRunnable(delayedShow);
                    removeRunnable(delayedHide);
                    runDelayed(delayedShow, 400);
                } else {
                    notifyListener(true, false);
                }
            }
        }
    }

    final int getMessageHeight() {
        int height;
        // A lone ViewAdMessage with one ad uses the screen_ad_height dimension; with several ads
        // it is 62dp plus five sixths of the screen width less 68dp.
        if (isOnlyPinned()) {
            ViewAdMessage adMessage = (ViewAdMessage) getCoverAdapter().getItem(0);
            if (adMessage.getAdCount() == 1) {
                height = ResourceUtil.getDimenPixelSize(DimenResIds.screen_ad_height);
            } else {
                height = DensityUtil.dipToPx(62f) + (DensityUtil.getScreenWidth() - DensityUtil.dipToPx(68f)) * 5 / 6;
            }

        } else {
            // Otherwise: two margins plus 50dp plus half of the screen width less 16dp. At 1080px
            // width and 3px per dp this gives 516 + 150 + 2 × margin.
            int lb = context.getResources().getDimensionPixelSize(DimenResIds.message_margin);
            int l = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dipToPx(16f)) / 2.0F);
            height = lb * 2 + DensityUtil.dipToPx(50f) + l;
        }
        return height;
    }

    public int countTextLength() {
        int total = 0;
        CoverAdapter adapter = getCoverAdapter();
        // Sums text lengths across rows, using the children's texts for grouped rows, and stops
        // once the total passes 30, so only totals up to 30 are exact. For texts of 20 and 15 it
        // returns 35 and skips later rows. Empty texts add nothing.
        if (adapter != null && adapter.getItemCount() > 0) {
            List<MutableNotificationInfo> items = adapter.getItems();
            if (items != null && items.size() > 0) {
                for (MutableNotificationInfo mutableInfo : items) {
                    if (mutableInfo.getGroupSize() > 0) {
                        List<NotificationInfo> notificationInfos = mutableInfo.getChildren();
                        if (notificationInfos != null && notificationInfos.size() > 0) {
                            boolean isOverLong = false;
                            for (NotificationInfo info : notificationInfos) {
                                String text = info.getText();
                                if (TextUtils.isEmpty(text)) {
                                    continue;
                                }
                                total += text.length();
                                if (total > 30) {
                                    isOverLong = true;
                                    break;
                                }
                            }
                            if (isOverLong) {
                                break;
                            }
                        }
                    } else {
                        String text = mutableInfo.getText();
                        if (TextUtils.isEmpty(text)) {
                            continue;
                        }
                        total += text.length();
                        if (total > 30) {
                            break;
                        }
                    }
                }
            }
        }
        return total;
    }

    private void updateCoverState() {
        // More than 30 characters of message text tells the lock manager true, otherwise false.
        if (countTextLength() > 30) {
            ScreenLockManager.getInstance().onLockStateChanged(true);
        } else {
            ScreenLockManager.getInstance().onLockStateChanged(false);
        }
    }

    private void updateLastActiveTime() {
        LockerSettings2 lockerSettings2 = LockerSettings2.getInstance();
        // The guide-shown time is moved to now only if it has been set, meaning it is not -1, and
        // at least one valid message exists.
        if (lockerSettings2.getGuideShownTime() != -1 && hasValidMessages()) {
            lockerSettings2.setGuideShownTime(System.currentTimeMillis());
        }
    }

    private boolean hasValidMessages() {
        List<MutableNotificationInfo> messageList = MessageManagerWrapper.getInstance().getMessageList();
        if (messageList != null) {
            // A message is valid with priority 0 and a count other than 10; the shown list is
            // searched before the pending list.
            for (MutableNotificationInfo info : messageList) {
                if (MessageWidgetHelper.getPriority(info) == 0 && info.getCount() != 10) {
                    return true;
                }
            }
        }
        List<NotificationKey> pendingList = MessageManagerWrapper.getInstance().getPendingList();
        if (messageList != null) {
            // Pending entries follow the same rule, and entries whose notification is null are
            // skipped.
            for (NotificationKey key : pendingList) {
                NotificationInfo info = key.getNotification();
                if (info != null && MessageWidgetHelper.getPriority(info) == 0 && info.getCount() != 10) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setWidgetManager(WidgetManager widgetManager) {
        this.widgetManager = widgetManager;
    }

    public void setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }


}
