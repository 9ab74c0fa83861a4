/*
 * The settings panel on the cover. It has a logo and title header and a container with settings,
 * low-power, FAQ and an optional generated-notification button. onFinishInflate looks up the
 * children and wires their click listeners, so the setters depend on the inflated layout
 * containing those ids. The low-power entry appears only on devices that are neither compact nor
 * mini, and it stays hidden once setScreenSaverMode has run. A touch passed in through
 * dispatchTouch closes an open container with a scale-out animation and reports whether it did.
 */
package com.pelvinex.core.ui.cover;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.resources.AnimResIds;
import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.widget.TouchDispatcher;
import com.pelvinex.core.util.DeviceUtil;
import com.pelvinex.screensaver.base.BatteryLevel;

public class SettingsLayout extends RelativeLayout implements TouchDispatcher {

    /**
     * Kept for showNotification, which needs it for the notification service and the
     * PendingIntent.
     */
    Context context;

    private View settingsView;
    View settingsContainer;
    private Button settingsButton;
    private Button lowPowerButton;
    private View lowPowerLine;
    private Button faqButton;
    private ImageView logoView;
    private TextView titleView;
    Animation scaleInAnimation;
    
    int mode = 0;
    private boolean screenSaverFlag;
    /**
     * Set by setScreenSaverMode; while true, hideSettings no longer brings back the low-power
     * entry.
     */
    private boolean screenSaverActive;

    OnSettingsClickListener clickListener;


    public SettingsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SettingsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Returns true only when the container was visible and has just been hidden, which lets
     * dispatchTouch consume that touch; otherwise returns false.
     */
    public boolean hideSettings() {
        // Runs on every call, so the low-power entry reappears after hiding unless the device is
        // compact or mini, or screen saver mode is on.
        if (!DeviceUtil.isCompactModel()
                && !DeviceUtil.isMiniModel()
                && !screenSaverActive) {
            lowPowerButton.setVisibility(VISIBLE);
            lowPowerLine.setVisibility(VISIBLE);
        }

        if (settingsContainer.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), AnimResIds.lk_settings_scale_out);
            // The animation is attached before the view is set to GONE so the scale-out still
            // plays as it disappears.
            settingsContainer.setAnimation(anim);

            settingsContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves the container closed, so the panel starts collapsed when it is attached again.
        settingsContainer.setVisibility(View.GONE);
        super.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    /**
     * Swaps the settings button for the FAQ button and hides the low-power entry. The mode flag is
     * not cleared anywhere in this class.
     */
    public void setScreenSaverMode(boolean isScreenSaverEnabled) {
        faqButton.setVisibility(VISIBLE);
        settingsButton.setVisibility(GONE);
        lowPowerLine.setVisibility(GONE);
        lowPowerButton.setVisibility(GONE);
        screenSaverActive = true;
        this.screenSaverFlag = isScreenSaverEnabled;
    }

    private void initViews() {
        logoView = (ImageView)findViewById(ViewIds.locker_logo);
        titleView = (TextView)findViewById(ViewIds.locker_title);

        // The title font is loaded from the app assets through the font cache.
        Typeface cf = com.pelvinex.ad.config.FontCache.loadTypeface(getContext().getAssets(),
                "fonts/OpenSans-Light-bold.ttf");
        titleView.setTypeface(cf);
        
        // 给面板加个放大效果
        scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
                AnimResIds.lk_settings_scale);

        settingsView = findViewById(ViewIds.settings);
        settingsContainer = findViewById(ViewIds.settings_container);

        settingsButton = (Button)findViewById(ViewIds.settings_settings);
        lowPowerButton = (Button)findViewById(ViewIds.lowpower_settings);
        lowPowerLine = findViewById(ViewIds.lowpower_settings_line);

        // Same device check as in hideSettings; if it fails, the entry keeps the visibility set in
        // the layout.
        if (!DeviceUtil.isCompactModel()
                && !DeviceUtil.isMiniModel()) {
            lowPowerButton.setVisibility(VISIBLE);
            lowPowerLine.setVisibility(VISIBLE);
        }
        faqButton = (Button)findViewById(ViewIds.settings_faq);
        // The FAQ button's label depends on whether smart locker mode is on.
        if (BatteryLevel.isSmartLocker()) {
            faqButton.setText(StringResIds.lk_disable_smart_locker_setting);
        } else {
            faqButton.setText(StringResIds.lk_disable_boost_charge_setting);
        }

        // Each listener receives this layout so it can reach the container and clickListener.
        settingsView.setOnClickListener(new SettingsToggleClickListener(this));

        settingsButton.setOnClickListener(new SettingsButtonClickListener(this));

        faqButton.setOnClickListener(new FaqClickListener(this));

        View genNotification = findViewById(ViewIds.settings_gen_notification);
        // Shown and made clickable only when the cloud config enables it; otherwise the view keeps
        // its layout visibility and has no listener.
        if (com.pelvinex.common.app.AppContextHolder.getInstance().getCloudConfig().isGenNotificationEnabled()) {
            genNotification.setVisibility(View.VISIBLE);
            genNotification.setOnClickListener(new GenNotificationClickListener(this));
        }
    }

    public void setClickEvent(OnSettingsClickListener event) {
        clickListener = event;
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        return hideSettings();
    }

    public void showNotification(int notifyId, String ticker, String strTest) {
        NotificationManager nManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);

        NotificationBuilder builder =
                new NotificationBuilder(context);

        Intent intent = new Intent("com.tinydemo.action.test");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this action and
        // refreshes its extras. FLAG_IMMUTABLE declares mutability, which is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent
                        .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Auto-cancel removes the notification when it is tapped; ongoing false lets the user
        // swipe it away.
        builder.withDefaults(0).setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(ticker).setOngoing(false).setAutoCancel(true)
                .setSmallIcon(DrawableResources.lk_main_icon)
                .setContentTitle(ticker).setContentText(strTest);

        // Posting again with the same notifyId replaces the earlier notification.
        nManager.notify(notifyId, builder.build());
    }

    public void setLogoImage(boolean logo) {
        // The null check covers calls made before onFinishInflate has looked up the view.
        if (logoView != null) {
            // true selects locker_logo and false selects title_logo.
            int resourceId = logo ? DrawableResources.locker_logo : DrawableResources.title_logo;
            logoView.setImageResource(resourceId);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
