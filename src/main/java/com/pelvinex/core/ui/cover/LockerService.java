/*
 * A background service that decides whether to show the locker or the screen saver activity.
 * onCreate stores the static instance, goes foreground below API 18 and initialises density,
 * notifications and the mutual switch. Every onStartCommand calls initComponents, which only does
 * its work once: it loads settings and registers a LockerReceiver for screen, SIM, airplane, power
 * and custom actions. handleIntent runs checkNeedStart, which sets showLocker or showScreenSaver,
 * and showCover then launches the matching activity. onDestroy unregisters the receiver, hides
 * both activities and stores service state 0.
 */
package com.pelvinex.core.ui.cover;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelvinex.core.service.CoverNotificationManager;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.util.DeviceUtil;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.ScreenSaver2Activity;

public class LockerService extends Service{
    private com.pelvinex.common.module.ModuleManager moduleManager;
    private com.pelvinex.common.control.StatusManager statusManager;
    private BroadcastReceiver screenReceiver;
    private com.pelvinex.core.settings.SettingsProvider settings = null;
    /**
     * Set when the screen is off at first start and after every showCover.
     */
    private boolean coverPending = false;
    private boolean receiverRegistered = false;
    private boolean initialized = false;
    private boolean featureEnabled = false;
    private float lastValue = -1;
    public boolean enabled = false;
    boolean showLocker = false;
    boolean showScreenSaver = false;
    static int startCount = 0;

    /**
     * Set at the start of onCreate and cleared at the very end of onDestroy, so static callers see
     * null only while no service is alive.
     */
    public static LockerService instance = null;

    public LockerService() {
        // The receiver is built here with a reference to this service, so it already exists when
        // registerReceivers runs.
        screenReceiver = new LockerReceiver(this);
    }

    private void initComponents() {
        // onStartCommand runs on every start; this flag makes the setup below happen only once per
        // service instance.
        if (!initialized) {
            initialized = true;

            settings = SettingsProvider.getInstance(getApplicationContext());

            // Resets the screen saver switch to its default value on first start.
            BatteryLevel.setScreenSaverEnabled(BatteryLevel.isScreenSaverDefault());

            // 注册广播接收链接
            registerReceivers();

            featureEnabled = DeviceUtil.isFeatureEnabled();

            moduleManager = com.pelvinex.common.app.AppContextHolder.getInstance().getModuleManager();
            statusManager = com.pelvinex.common.control.LockerSwitchController.getInstance().getStatusManager();

            if (!isScreenOn(this)) {
                coverPending = true;
            }

        }
    }

    private void registerReceivers() {
        // Guards against registering twice; onDestroy checks the same flag so it unregisters at
        // most once.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction("action_hide_cm_locer_cover");
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_USER_PRESENT);

            // Priority applies to the whole filter no matter where it is set among the addAction
            // calls; 1000 puts this receiver early for ordered broadcasts.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

            filter.addAction("android.intent.action.SIM_STATE_CHANGED");

            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);

            filter.addAction(DevicePolicyManager.ACTION_DEVICE_POLICY_MANAGER_STATE_CHANGED);

            // 内存不足的通知
            filter.addAction("com.cmcm.pelvinex.memory.OVERFLOW");
            // 添加视频来电
            filter.addAction("com.cmcm.pelvinex.alarm_video_call_action");
            // 接指纹解锁
            filter.addAction("com.cmcm.pelvinex.fingerprint_unlock__action");
            // 充电状态
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // Registered on the app-wide context, not the service, so onDestroy must unregister
            // through getAppContext too.
            getAppContext().registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onCreate() {
        instance = this;

        super.onCreate();

        Reporter.logInfo("LockerService", "LockerService init ver:" + com.pelvinex.core.info.VersionUtil.getVersion(this) + "time:" +
                SystemClock.uptimeMillis() / 1000);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 the service goes foreground with an empty Notification under id 1220.
            super.startForeground(1220, new Notification());
        }

        checkApiLevel();

        com.pelvinex.core.util.DensityUtil.init(getApplicationContext());

        CoverNotificationManager.getInstance().initialize(getAppContext());

        syncScreenSaver();
    }

    public Context getAppContext() {
        return com.pelvinex.common.app.AppContextHolder.getInstance().getContext();
    }

    /**
     * Returns false if the PowerManager lookup or call throws, so callers treat the failure as
     * screen off.
     */
    public static boolean isScreenOn(Context context) {
        boolean result = false;
        try {
            PowerManager powerManager = (PowerManager) context
                    .getSystemService(POWER_SERVICE);
            result = powerManager.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            Reporter.logInfo("isScreenOn Exception", e.getMessage());
        }

        return result;
    }

    public static int getStartCount() {
        return startCount;
    }

    /**
     * The decision depends only on call state, charging and settings, not on which broadcast
     * action arrived.
     */
    void handleIntent(Intent intent) {
        if (checkNeedStart()) {
            showCover();
        }
    }

    private void showCover() {
        com.pelvinex.common.app.AppContextHolder.getInstance().getMessageSender().send(1025);

        // Exactly one flag is set whenever checkNeedStart returned true, so one activity is always
        // launched here.
        if (showLocker) {
            LockerActivity.start(this);
        } else if (showScreenSaver) {
            ScreenSaver2Activity.start(this);
        }

        coverPending = true;

    }

    /**
     * Returns true only after setting one of the two flags, which are cleared first so a previous
     * decision cannot leak. Order: in a call, nothing is shown. While charging, the screen saver
     * is shown if judge() passes and it is enabled, else the locker if enabled. When not charging,
     * the locker is shown if enabled. For example, charging with judge() false and the locker
     * enabled gives showLocker.
     */
    private boolean checkNeedStart() {
        /** 通话中判断 **/
        showScreenSaver = false;
        showLocker = false;

        // 通话中不要显示锁屏软件
        if (isInCall(this)) {
            return false;
        }

        // Status is reported on every check that gets past the call test, whatever the outcome.
        reportStatus();

        if (BatteryLevel.isCharging()) {
            if (com.pelvinex.core.mutual.ScreenSaverJudge.judge()) {
                if (LockerSettings2.getInstance().isScreenSaverEnabled()) {
                    Reporter.logWarning("LockerService",
                            "screen saver check if need start -- but the screen saver switch is off!");
                    showScreenSaver = true;
                    return true;
                }
            } else {
                Reporter.logWarning("LockerService",
                        "screen saver check if need start -- but the judge result is false!");
            }

            // 不支持屏保再看启动Locker
            if (LockerSettings2.getInstance().isLockerEnabled()) {
                showLocker = true;
                return true;
            } else {
                Reporter.logWarning("LockerService",
                        "screen saver check if need start -- result is OK!");
            }
        } else {
            if (LockerSettings2.getInstance().isLockerEnabled()) {
                Reporter.logWarning("LockerService",
                        "locker check if need start -- result is OK!");
                showLocker = true;
                return true;
            } else {
                Reporter.logWarning("LockerService",
                        "check if need start -- but the locker is disable!");
            }
        }

        return false;
    }

    private void reportStatus() {
        String pkg = com.pelvinex.core.mutual.MutualInfo.getInstance().getPackageName();

        if (TextUtils.isEmpty(pkg)) {
            pkg = "none";
        }

        // The reported value is 0 when judge() passes and 1 when it fails.
        int screensaverEnable = com.pelvinex.core.mutual.ScreenSaverJudge.judge() ? 0 : 1;

        // 收集配置状态
        new com.pelvinex.core.report.data.LockerStatusItem().setScreenSaverState(screensaverEnable).setPackageName(pkg).report();
    }

    @Override
    public void onDestroy() {

        // Unregistering first means no later broadcast reaches handleIntent while the covers are
        // being torn down.
        if (receiverRegistered) {
            receiverRegistered = false;
            getAppContext().unregisterReceiver(screenReceiver);
        }

        Reporter.logInfo("LockerService", "LockerService onDestroy!");
        CoverDisplayHelper.reset(getApplicationContext(), true);

        ScreenSaver2Activity.hide(getAppContext());
        LockerActivity.hide(getAppContext());
        // Stores service state 0 so the settings reflect that the service has stopped.
        SettingsProvider.getInstance(getApplicationContext()).setServiceState(0);

        CoverNotificationManager.getInstance().release();
        super.onDestroy();

        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Reporter.logWarning("LockerService", "onStartCommand");

        initComponents();

        // The intent can be null when the system restarts a sticky service.
        if (intent != null) {
            // The force flag launches the screen saver directly and skips checkNeedStart and the
            // in-call check.
            boolean immediate = intent.getBooleanExtra("extra_force_show_cover", false);

            if (immediate) {
                ScreenSaver2Activity.start(getAppContext());
            }
        }

        // START_STICKY makes the system recreate the service after it is killed, which leads to
        // the null-intent case above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start and stop the service.
        return null;
    }

    public static void startLocker(Context context) {
        Intent intent = new Intent(context, LockerService.class);
        context.startService(intent);
    }

    public static void stopLocker(Context context) {
        Reporter.logInfo("LockerService", "stopService");
        Intent intent = new Intent(context, LockerService.class);
        context.stopService(intent);
    }

    @TargetApi(16)
    public static void checkApiLevel() {
        final int level = Build.VERSION.SDK_INT;

        if (level >= Build.VERSION_CODES.JELLY_BEAN_MR2 && instance == null) {
        }
    }

    /**
     * Can only turn the mutual switch on when the default is enabled; it never turns it off.
     */
    private void syncScreenSaver() {
        if (BatteryLevel.isScreenSaverDefault()) {
            com.pelvinex.core.mutual.MutualSwitch.getInstance().setEnabled(true);
        }
    }

    /**
     * Any state other than idle, that is ringing or off-hook, counts as in a call.
     */
    public static synchronized boolean isInCall(Context context) {
        return getCallState2(context) != TelephonyManager.CALL_STATE_IDLE;
    }

    private static synchronized int getCallState2(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getCallState();
    }

}
