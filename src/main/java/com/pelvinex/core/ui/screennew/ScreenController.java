/*
 * Owns the cover's views and takes them through the activity's lifecycle in a fixed order: init
 * inflates and wires them, handleIntent starts the shared managers and the widgets, onResume and
 * onPause pass through, and release stops everything in reverse order. init must run before any
 * other method, because the widgets are created only there. The showing flag and
 * CoverDisplayHelper are set in handleIntent and cleared in release, so isShowing reports the time
 * between the two.
 */
package com.pelvinex.core.ui.screennew;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.CoverEventType;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.cover.data.provider.AdManager;
import com.pelvinex.core.service.CoverNotificationManager;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.CoverDisplayHelper;
import com.pelvinex.core.ui.cover.WeakCallbackManager;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.screennew.widget.BatteryWaveWidget;
import com.pelvinex.core.ui.screennew.widget.CameraSlideHelper;
import com.pelvinex.core.ui.screennew.widget.ScreenCenterWidget;

/**
 * The cover screen that LockerActivity (smart locker, lockerMode true) and ScreenSaver2Activity
 * (charging screen, false) show: the battery wave behind the pages, the unlock page (0) and the
 * centre page (1). The locker's cover has the camera icon; the charging screen has the wave and
 * the charging widget. The activity's lifecycle reaches every widget; back and home reach the
 * centre page through WeakCallbackManager. While it shows, the message list's data
 * (MessageManagerWrapper) runs, the notification manager passes on the device's notifications,
 * and an ad is asked for its slot.
 */
public class ScreenController {

    /**
     * The index of the centre page among the ScrollableView's children.
     */
    static final int CENTER_PAGE = 1;

    private final Context context;
    private final boolean lockerMode;
    private View contentView;
    private ScrollableView scrollView;
    private BatteryWaveWidget waveWidget;
    private ScreenCenterWidget centerWidget;
    private CameraSlideHelper cameraHelper;
    private boolean showing;

    public ScreenController(Context context, boolean lockerMode) {
        this.context = context;
        this.lockerMode = lockerMode;
    }

    public void init() {
        // Inflated without a parent; the activity attaches it through getContentView.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.lk_screen_main, null);
        scrollView = (ScrollableView) contentView.findViewById(ViewIds.screen_content);
        waveWidget = new BatteryWaveWidget(contentView, lockerMode);
        centerWidget = new ScreenCenterWidget(scrollView, lockerMode);
        if (lockerMode) {
            // Only the locker's cover gets a camera helper, so every later use checks cameraHelper
            // for null.
            cameraHelper = new CameraSlideHelper(centerWidget.getCameraIcon(), contentView, scrollView);
        }
        // Registered so back and home reach the centre page; release clears it again.
        WeakCallbackManager.getInstance().setCallback(centerWidget);
        // setSelection does not tell the listener, and onLayout recomputes the offset after the
        // first layout, so the centre page shows once the view is measured.
        scrollView.setSelection(CENTER_PAGE);
    }

    public View getContentView() {
        return contentView;
    }

    public void handleIntent(Intent intent) {
        // Marked showing first, so the shared state is set before the widgets start.
        showing = true;
        CoverDisplayHelper.setShowing(true);
        // The message data starts before the widgets that show it.
        MessageManagerWrapper.getInstance().init();
        CoverNotificationManager.getInstance().onStart(intent);
        waveWidget.onStart(intent);
        centerWidget.onStart(intent);
        if (cameraHelper != null) {
            cameraHelper.onIntent(intent);
        }
        // Asked for on every handleIntent, so each showing of the cover requests one ad.
        AdManager.getInstance().requestAd(CoverEventType.Type_User_Bright);
    }

    /** Shows the battery as it is now. */
    public void refresh() {
        centerWidget.onBatteryUpdate();
    }

    public void onResume() {
        CoverNotificationManager.getInstance().onResumeEvent();
        waveWidget.onResume();
        centerWidget.onResume();
        if (cameraHelper != null) {
            cameraHelper.onStart();
        }
    }

    public void onPause() {
        CoverNotificationManager.getInstance().onPauseEvent();
        waveWidget.onPause();
        centerWidget.onPause();
        if (cameraHelper != null) {
            cameraHelper.onStop();
        }
    }

    /** The cover has one page of its own, the centre page; switching returns to it. */
    public void switchPage(int page) {
        // page is ignored; any request selects the centre page at once, without telling the
        // listener.
        scrollView.setSelection(CENTER_PAGE);
    }

    /** Back is not taken here: it reaches the centre page, which unlocks. */
    public boolean onBackPressed() {
        return false;
    }

    public void dismiss(int reason) {
        CoverController.getInstance().switchOut(reason, null, false, false);
    }

    public void release(int reason) {
        showing = false;
        // The camera helper goes first, then the centre page and the wave, the reverse of the
        // order handleIntent started them in.
        if (cameraHelper != null) {
            cameraHelper.onSwitchOut(reason);
        }
        centerWidget.onDestroy(reason);
        waveWidget.onDestroy(reason);
        // Cleared after the centre page is destroyed, so back and home no longer reach it.
        WeakCallbackManager.getInstance().clearCallback();
        CoverNotificationManager.getInstance().onStop(reason);
        // Reset last, so the cover counts as showing until every widget has stopped.
        CoverDisplayHelper.setShowing(false);
    }

    public boolean isShowing() {
        return showing;
    }
}
