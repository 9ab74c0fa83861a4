/*
 * Builds and runs the centre page of the lock cover inside a ScrollableView. The constructor finds
 * the existing charging, camera, message-list and slide-unlock views, inflates the settings bar
 * and adjusts margins for the status and navigation bars; screenSaverMode chooses whether the
 * charging widget or the camera icon is shown. The lifecycle then runs onIntent, onStart, onStop
 * and onSwitchOut, and onSwitchOut detaches the dialogs, listeners and battery receiver that
 * onIntent attached. Battery broadcasts arrive through BatteryReceiver, and the fade, shrink,
 * restore and expand callbacks resize the charging widget.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.device.StatusBarUtil;
import com.pelvinex.core.func.request.FuncManager;
import com.pelvinex.core.provider.ProviderManager;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.stats.report.ReportManager;
import com.pelvinex.core.ui.charging.ChargingWidgetNewCover;
import com.pelvinex.core.ui.cover.CoverInfo;
import com.pelvinex.core.ui.cover.ScreenLockManager;
import com.pelvinex.core.ui.cover.SettingsLayout;
import com.pelvinex.core.ui.cover.WidgetManager;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.callback.CoverCallback;
import com.pelvinex.core.ui.cover.style.StyleAdapter;
import com.pelvinex.core.ui.cover.style.StyleConfig;
import com.pelvinex.core.ui.cover.style.StyleManager;
import com.pelvinex.core.ui.cover.widget.MessageWidget;
import com.pelvinex.core.ui.cover.widget.ScrollStateListener;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.SlideUnlockWidget;
import com.pelvinex.core.ui.cover.widget.WidgetCallback;
import com.pelvinex.core.ui.cover.widget.WidgetSession;
import com.pelvinex.core.ui.helper.DialogManager;
import com.pelvinex.core.ui.screennew.BaseWidget;
import com.pelvinex.core.ui.widget.FadeRelativeLayout;
import com.pelvinex.screensaver.base.ScreenSaverActions;

public class ScreenCenterWidget extends BaseWidget implements CoverCallback,
        StyleAdapter, ScrollStateListener , WidgetCallback {

    private ViewSwitchCallback viewSwitchCallback;

    private ContentView contentView ;

    protected ViewSwitchListener viewSwitchListener = null ;

    private FadeRelativeLayout centerContainer;

    private StyleManager styleManager;

    private ChargingWidgetNewCover chargingWidget;

    private ImageView cameraIcon;

    SettingsLayout settingsLayout;

    ScrollableView scrollView;

    private WidgetManager widgetManager;

    private SlideUnlockWidget slideUnlock;

    private MessageWidget unlockController ;

    private BatteryReceiver batteryReceiver;

    /**
     * onStart scrolls back to page 1 whenever this value differs from 1.
     */
    int currentPage = 1;

    Context context;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the widget must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler();

    boolean resumed;

    /**
     * Records whether the device was charging when onStart ran; onStop reports a flag only in that
     * case and then clears it.
     */
    boolean chargeNotified = false;

    boolean screenSaverMode;

    public ScreenCenterWidget(ScrollableView scrollView, boolean screenSaver) {

        this.screenSaverMode = screenSaver;
        this.scrollView = scrollView;
        // The application context is kept, so the battery receiver is registered and unregistered
        // on it rather than on the view's context.
        context = scrollView.getContext().getApplicationContext();

        viewSwitchListener = new ViewSwitchListener(this) ;

        scrollView.setOnViewSwitchListener(viewSwitchListener);
        centerContainer = (FadeRelativeLayout) scrollView
                .findViewById(ViewIds.screen_center_container);
        DynamicListView listView = (DynamicListView) centerContainer.findViewById(ViewIds.message_list);

        widgetManager = new WidgetManager();
        styleManager = new StyleManager();

        // 充电动画
        chargingWidget = (ChargingWidgetNewCover) scrollView
                .findViewById(ViewIds.charge_content);
        // This must run before the mode branch below, which sets the visibility of the cameraIcon
        // field that this call assigns.
        setupCameraIcon();

        if (!screenSaver) {
            chargingWidget.setVisibility(View.VISIBLE);
            cameraIcon.setVisibility(View.GONE);

        } else {
            chargingWidget.setVisibility(View.GONE);
            cameraIcon.setVisibility(View.VISIBLE);
            centerContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        // 通知控制逻辑
        unlockController = new MessageWidget(listView,
                screenSaver ? 1 : 2);
        // MessageWidget gets mode 1 in screen-saver mode and 2 otherwise, and reports back to this
        // widget both as cover listener and as listener.
        addWidget(unlockController);

        unlockController.setWidgetManager(widgetManager);
        unlockController.setCoverListener(this);
        unlockController.setListener(this);

        // setupSettings must finish before onIntent, because positionCameraIcon places the time
        // widget below the settings layout's id.
        setupSlideUnlock();
        setupSettings();
    }

    private void setupSettings() {
        final ViewGroup parentView = (ViewGroup) centerContainer.getParent();
        // Inflated against the parent but not attached, so it gets layout params generated by the
        // parent; the cast below assumes they are RelativeLayout params.
        settingsLayout = (SettingsLayout)
                LayoutInflater.from(context).inflate(LayoutIds.lk_settings_layout, parentView, false);
        settingsLayout.setOnTouchListener(new SettingsTouchListener(this));
        settingsLayout.setClickEvent(new SettingsClickListener(this));

        SettingsProvider provider = SettingsProvider.getInstance(context);
        // On API 19 and later with a translucent status bar, the top margin pushes the settings
        // bar below the status bar; addView uses this same params object, so no setLayoutParams
        // call is needed.
        if (provider.isTranslucentStatusBar() && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingsLayout.getLayoutParams();

            params.topMargin = statusBarHeight;
        }

        settingsLayout.setScreenSaverMode(screenSaverMode);
        parentView.addView(settingsLayout);
        settingsLayout.setLogoImage(screenSaverMode);
        settingsLayout.setTitleVisible(screenSaverMode);
    }


    public void setupSlideUnlock() {
        contentView = new ContentView();
        addWidget(contentView);

        slideUnlock = (SlideUnlockWidget) scrollView
                .findViewById(ViewIds.slide_unlock_layout);

        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) slideUnlock.getLayoutParams();

        if (screenSaverMode) {
            Resources res = context.getResources();
            float density = context.getResources().getDisplayMetrics().density;
            // The dimension is divided back from pixels by density and then used times seven as a
            // pixel margin: 60 px at density 3.0 gives 20, so the bottom margin becomes 140 px.
            int defaultDimen = (int)(res
                    .getDimension(DimenResIds.screen_activity_slide_text_margin_bottom) / density);
            params.bottomMargin = defaultDimen * 7;
        }

        int navigationBarHeight = DensityUtil.getNavigationBarHeight();
        // The navigation bar height is added on top of any screen-saver margin, on API 19 and
        // later only.
        if (navigationBarHeight > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.bottomMargin += navigationBarHeight;
            slideUnlock.setLayoutParams(params);
        }
    }

    public void setupCameraIcon() {
        cameraIcon = (ImageView) scrollView.findViewById(ViewIds.camera_icon);

        int navigationBarHeight = DensityUtil.getNavigationBarHeight();
        if (navigationBarHeight > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraIcon.getLayoutParams();
            cameraParams.bottomMargin += navigationBarHeight;
            cameraIcon.setLayoutParams(cameraParams);
        }
    }

    public View getCameraIcon() {
        return scrollView.findViewById(ViewIds.camera_icon);
    }

    /**
     * Replaces the given date-time widget's layout params: centred in screen-saver mode,
     * right-aligned otherwise, and always below the settings layout.
     */
    private void positionCameraIcon(RelativeLayout timeWidget) {
        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (screenSaverMode) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        params.addRule(RelativeLayout.BELOW, settingsLayout.getId());
        if (SettingsProvider.getInstance(context).isTranslucentStatusBar() && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int statusbarHeight = StatusBarUtil.getStatusBarHeight(context);
            // The new params start with a zero top margin, so a 72 px status bar at density 3.0
            // gives 72 − 30 = 42 px.
            params.topMargin = statusbarHeight - DensityUtil.dipToPx(10f) + params.topMargin;
        }

        if (DensityUtil.getScreenWidth(context) < 720) {
            params.topMargin += DensityUtil.dpToPx(7);
            params.rightMargin = DensityUtil.dpToPx(10);
        }


        timeWidget.setLayoutParams(params);
    }

    @Override
    public void onIntent(Intent intent) {
        if (viewSwitchCallback == null) {
            // Created once and reused, so the same callback is added here and removed in
            // onSwitchOut.
            viewSwitchCallback = new ViewSwitchCallback(this);
        }
        DialogManager.init();
        DialogManager.attach(((ViewGroup) scrollView
                .findViewById(ViewIds.cover_dialog_parent)));
        ScreenLockManager.getInstance().addListener(viewSwitchCallback);

        widgetGroup.onIntent(intent);
        RelativeLayout timeWidget
                = (RelativeLayout) scrollView.findViewById(ViewIds.screen_date_time_widget);
        positionCameraIcon(timeWidget);
        StyleConfig config = new StyleConfig(
                0, screenSaverMode ? 0 : 10, "");
        styleManager.attachStyle(timeWidget, null, this, 0, config);
        styleManager.dispatchIntent(intent);
        chargingWidget.syncThreePhasesVisibility();

        // Repeated calls register only once, because the receiver field stays set until
        // onSwitchOut clears it.
        registerBatteryReceiver();

        WidgetSession.getInstance().attach(scrollView, context);

        int value = AppContextHolder.getInstance().getConfig().getValue();
        // A staleness check, and possibly a refresh, happens on this path only when the app config
        // value is 1000.
        if (value == 1000) {
            refreshIfStale();
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        if (scrollView != null) {
            if (currentPage != 1) {
                scrollView.setSelection(1);
            }
        }
        widgetGroup.onStart();
        styleManager.onScreenShown();
        chargingWidget.refreshBatteryStatus();
        // Stopping first makes the slide-unlock animation restart from the beginning with no
        // delay.
        slideUnlock.stopAnimation();
        slideUnlock.startAnimation(0L);
        chargeNotified = DensityUtil.isCharging(context);
        if (unlockController.hasTopAlert()) {
            ReportManager.reportAction((byte) 2);
        }
        // Deferred by 100 ms; onSwitchOut removes it if it is still pending.
        handler.postDelayed(dataRunnable, 100);
    }

    @Override
    public void onStop() {
        widgetGroup.onStop();
        styleManager.onScreenHidden();
        chargingWidget.onBatteryLevelUpdate();
        slideUnlock.stopAnimation();

        if (chargeNotified) {
            // The reported flag is true when no top alert remains at stop.
            ReportManager.reportFlag(!unlockController.hasTopAlert());
            chargeNotified = false;
        }
    }

    @Override
    public void onSwitchOut(int time) {
        resumed = false;

        handler.removeCallbacks(dataRunnable);
        ReportManager.reportValue(0);
        widgetGroup.onSwitchOut(time);
        // Tear-down mirrors the constructor and onIntent: the scroll view loses this widget's
        // switch listener, dialogs and the battery receiver are released, and the shared session
        // is detached.
        scrollView.setOnViewSwitchListener(null);
        if (viewSwitchCallback != null) {
            ScreenLockManager.getInstance().removeListener(viewSwitchCallback);
        }
        DialogManager.release();
        slideUnlock.stopAnimation();
        styleManager.dispatchVisibility(time);
        chargingWidget.stopAnimations();
        unregisterBatteryReceiver();
        WidgetSession.getInstance().detach();
    }

    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cmcm.screensaver.update_data_battery");
            filter.addAction("com.cmcm.screensaver.battery_disconnect");
            filter.addAction("com.cmcm.screensaver.battery_connect");
            filter.addAction(ScreenSaverActions.BASE_ACTION);
            try {
                // A failed registration is printed but leaves batteryReceiver set, so there is no
                // retry until unregisterBatteryReceiver clears it.
                context.registerReceiver(batteryReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // any exception is ignored and the field is cleared regardless.
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception ignore) {}
            batteryReceiver = null;
        }
    }

    public void onBatteryUpdate() {
        if (chargingWidget != null) {
            chargingWidget.onBatteryLevelUpdate();
        }
    }

    public void onBatteryConnected() {
        if (chargingWidget != null) {
            chargingWidget.onChargerConnected();
        }
        // A charger connection drops the provider cache and reloads it, then asks for a refresh if
        // the last one is stale.
        ProviderManager.getInstance().clearCache();
        ProviderManager.getInstance().reload();

        refreshIfStale();
    }

    public void onBatteryDisconnected() {
        if (chargingWidget != null) {
            chargingWidget.onChargerDisconnected();
        }
        // On disconnect, the provider data is loaded again with a ProviderCallback instead of
        // being cleared.
        ProviderManager.getInstance().load(context, new ProviderCallback(this, context));

    }

    // Requests a refresh when the last request is older than 30 minutes.
    private void refreshIfStale() {
        long requestDelay = 0x1b7740;
        SettingsProvider provider = SettingsProvider.getInstance(AppContextHolder.getInstance().getContext());
        long lastUpdateTime = provider.getLastRequestTime();
        long timeDiff = System.currentTimeMillis() - lastUpdateTime;
        // Example: a last request 31 minutes ago is past the limit, so FuncManager is asked to
        // refresh with a RefreshCallback; 29 minutes ago does nothing.
        if (timeDiff > requestDelay) {
            FuncManager.getInstance().request(new RefreshCallback(this));
        }
    }

    @Override
    public void handle(CoverInfo data) {
        scrollView.setPendingRunning(data);
        scrollView.switchToPage(0);
    }

    @Override
    public void onFadeChanged(boolean visible) {
        // Hiding only shrinks the charging widget and leaves the bottom fade as it was, unlike
        // onShrink, which also turns the fade off.
        if (visible) {
            centerContainer.setBottomFade(true);
            chargingWidget.switchToMiddle(true);
        } else {
            chargingWidget.switchToSmall(true);
        }
    }


    @Override
    public void onShrink() {
        centerContainer.setBottomFade(false);
        chargingWidget.switchToSmall(true);
    }

    @Override
    public void onRestore() {
        centerContainer.setBottomFade(true);
        chargingWidget.switchToMiddle(true);
    }

    @Override
    public void onExpand() {
        chargingWidget.switchToBig(true);
    }

    @Override
    public int getReservedHeight() {
        // Before the charging widget is measured, its height is 0 and 200 dp is reserved;
        // afterwards the result is 40 dp less than its height, so 900 px at density 3.0 gives 780
        // px.
        int h = chargingWidget.getMeasuredHeight();
        return h == 0 ? DensityUtil.dpToPx(200) : h - DensityUtil.dpToPx(40);
    }

    /**
     * Field initialisers run before the constructor body, so this is set before onStart can post
     * it.
     */
    private Runnable dataRunnable = new CoverDataLoader(this);
}
