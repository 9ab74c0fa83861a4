/*
 * Tracks battery broadcasts to drive a charging-stage state machine with a simulated ten-minute
 * trickle phase after the battery reaches its top level. register subscribes to battery, screen
 * and trickle-tick broadcasts. onReceive drops repeated battery readings, then runs
 * onPluggedChanged, checkBatteryState and updateStage in that order; these share maxLevel,
 * pluggedAtMax and the static trickle counters. Once the device is plugged in at the top level,
 * startChargingAlarm schedules minute ticks through either AlarmManager or a TrickleAlarmHandler,
 * and each tick runs handleTrickleProcess. After ten counted minutes the stage becomes done and
 * endChargingAlarm stops the ticks; each broadcast not dropped as a repeat is then handed to a
 * StateRunnable on the background thread.
 */
package com.pelvinex.screensaver.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Message;

import com.pelvinex.common.callback.ListenerFactory;
import com.pelvinex.common.callback.TrickleCallback;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.report.data.ChargeReport;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.ui.cover.CoverDisplayHelper;
import com.pelvinex.core.watcher.BackgroundThread;

import java.util.ArrayList;

public class BatteryChargeReceiver extends BroadcastReceiver {

    /**
     * Plug source from the last accepted battery reading, where zero means unplugged; the tick
     * branch of onReceive also runs whenever it is nonzero while a charge start time is set.
     */
    private int pluggedType;
    /**
     * waitingHigh stays true until a plugged reading first shows maxLevel 95, when highLevelTime
     * records that moment; onPluggedChanged uses the pair to force maxLevel to 100 after 30 more
     * minutes and resets both on unplug.
     */
    private long highLevelTime;
    private boolean waitingHigh = true;
    private long lastTime;
    /**
     * Static, so it starts at class-load time; it is set to now on each unplugged reading and
     * cleared to 0 after each plugged one, and it feeds the five-minute gap check in
     * checkBatteryState.
     */
    private static long lastCheckTime = System.currentTimeMillis();
    private AlarmManager alarmManager;
    /**
     * -100 marks that no battery reading has been seen yet, so the first BATTERY_CHANGED always
     * passes the repeat filter and is not treated as a plug transition.
     */
    private int lastPlugged = -100;
    private int lastLevel = -100;
    private int lastStatus = -100;
    Context context;
    TrickleCallback listener;
    private boolean trickleSupported = false;
    /**
     * Working battery level: the raw level adjusted by BatteryLevel.computeMaxLevel, then possibly
     * forced to 100 by onPluggedChanged before listeners and the stage logic read it.
     */
    private int maxLevel;
    private TrickleAlarmHandler trickleHandler;
    private long checkTime;
    /**
     * stopTime records an unplug that happened while pluggedAtMax was set; both it and checkTime
     * are cleared on plug-in.
     */
    private long stopTime;
    /**
     * Time and BatteryLevel baseline captured at the latest plug transition, read by
     * reportTrickleStats.
     */
    private long changeTime = 0;
    private int batteryBaseline = 0;

    /**
     * The static flags are shared by all instances and outlive any one receiver. chargingNotified,
     * resetNotified and completeNotified each let one listener callback fire once until an
     * unplugged reading clears them; chargingNotified, like trickleDone, is cleared only when
     * maxLevel is not 100 at that moment.
     */
    private static boolean chargingNotified = false;
    static boolean registered;

    private static boolean trickleDone = false;
    private static boolean resetNotified = false;

    private static boolean completeNotified = false;
    /**
     * Set when a plugged reading shows maxLevel equal to the normalized full level with status
     * charging or full; cleared on unplug and when the level falls back below full.
     */
    private static boolean pluggedAtMax = false;

    /**
     * Counted trickle minutes: stage 3 while below 10, stage 6 once it reaches 10. chargeStartTime
     * is the time of the latest plugged reading at the top level.
     */
    private static int trickleMinutes;
    private static long chargeStartTime;
    /**
     * register looks up the upper-cased Build.MODEL in this list; a match sets trickleSupported,
     * which lets handleTrickleProcess pin BatteryLevel to 100 while plugged.
     */
    private static final ArrayList trickleExcludedModels = new ArrayList();

    static {
        trickleExcludedModels.add("GT-S5830I");
        trickleExcludedModels.add("GT-S5830");
        trickleExcludedModels.add("G3");
        trickleExcludedModels.add("HERO");
        trickleExcludedModels.add("HERO200");
        trickleExcludedModels.add("XZD_HERO_CDMA");
        trickleExcludedModels.add("G6");
        trickleExcludedModels.add("LEGEND");
        trickleExcludedModels.add("HTC LEGEND");
        trickleExcludedModels.add("G12");
        trickleExcludedModels.add("DESIRE S");
        trickleExcludedModels.add("HTC DESIRE S");
        trickleExcludedModels.add("HD7");
        trickleExcludedModels.add("WILDFIRE S");
        trickleExcludedModels.add("HTC WILDFIRE S");
        trickleExcludedModels.add("HTC CHACHA A810B");
        trickleExcludedModels.add("GT-I9003");
        trickleExcludedModels.add("GT-I9003L");
        trickleExcludedModels.add("vivo V2");
        trickleExcludedModels.add("U8860");
    }

    public void register(Context context) {
        // The application context from AppContextHolder is kept for later use, while the
        // registration itself goes through the context argument.
        this.context = AppContextHolder.getInstance().getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction(StyleAdapter.ACTION_TRICKLE_TICK);
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.setPriority(1000);
        context.registerReceiver(this, filter);
        registered = true;
        this.alarmManager = (AlarmManager)context.getSystemService("alarm");
        // The non-short-circuit | evaluates every test; a match on the model list or a
        // manufacturer containing "motorola" enables trickleSupported.
        if (trickleExcludedModels.contains(Build.MODEL.toUpperCase()) | Build.MANUFACTURER.contains("motorola")) {
            this.trickleSupported = true;
        }

        // Checked after the list, so a MIUI or DXROM marker in the manufacturer, build ID or model
        // turns trickleSupported back off, even for listed models.
        if (Build.MANUFACTURER.contains("MIUI") | Build.ID.contains("MIUI") | Build.MODEL.contains("MIUI") | Build.MANUFACTURER.contains("DXROM") | Build.ID.contains("DXROM") | Build.MODEL.contains("DXROM")) {
            this.trickleSupported = false;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // stateType tells StateRunnable what happened: 1 screen on, 2 screen off, 3 plugged in, 4
        // unplugged, and -1 for battery changes without a plug transition and for ticks.
        int stateType = -1;
        this.log("action : " + intent.getAction());
        // The listener is fetched lazily from ListenerFactory and kept once it is non-null; while
        // it is null, every callback below is skipped.
        if(this.listener == null) {
            this.listener = ListenerFactory.getInstance().getListener();
        }


        int status;
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            TrickleManager.getInstance().onScreenOn();
            stateType = 1;
        } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            int level = intent.getIntExtra("level", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            status = intent.getIntExtra("status", 1);
            this.log("battery changed is plugged " + plugged + "  status " + status);
            // Only readings that differ from the last one in plug source, level or status are
            // processed; identical ones return in the else branch without posting a StateRunnable.
            if ((this.lastPlugged != plugged) || (this.lastLevel != level) || (lastStatus != status)) {
                this.log("last-plugged-" + this.lastPlugged + " plugged-" + plugged + " last-level-" + this.lastLevel + " level-" + level + " last-status-" + lastStatus + " status-" + status);
                logBatteryEvent("BatteryStatusRaw",
                        " 普通充电逻辑：batteryLevel = " + level +
                        " mLastBatteryLevel = " + this.lastLevel+
                        "& plugged =  " + plugged +
                        "  mLastPlugged =  " + this.lastPlugged +
                        "& batteryStatus =" + status +
                        " mLastBatteryStatus =" + lastStatus);

                // onChargeStart fires only on a change from a known unplugged reading, not on the
                // first reading after registration, because lastPlugged starts at -100.
                if ((this.lastPlugged == 0) && (plugged != 0) && (this.listener != null)) {
                    this.listener.onChargeStart();
                }
                TrickleManager.getInstance().refresh();
                this.maxLevel = level;

                this.maxLevel = BatteryLevel.computeMaxLevel(this.maxLevel, plugged);
                BatteryLevel.checkState(this.maxLevel, plugged, status);

                // fullLevel is the normalized battery scale, which is compared against maxLevel to
                // decide whether the battery counts as being at its top level.
                int fullLevel = BatteryLevel.normalize(intent.getIntExtra("scale", 100));
                this.pluggedType = plugged;
                // The order matters: onPluggedChanged may raise maxLevel to 100, and the listener,
                // checkBatteryState and updateStage below then see that value.
                this.onPluggedChanged(plugged);
                if (this.listener != null) {
                    this.listener.onBatteryUpdate(plugged, this.maxLevel, status);
                }
                this.checkBatteryState(fullLevel, plugged, status);
                // updateStage runs before lastLevel is updated below, so inside it lastLevel still
                // holds the previous raw level.
                this.updateStage(status, fullLevel);

                // On models whose lower-cased name contains "mi note", the trickle manager is
                // refreshed a second time while plugged and charging or full.
                if(android.os.Build.MODEL.toLowerCase().contains("mi note") && plugged != 0 && (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)){
                	TrickleManager.getInstance().refresh();
                }
                
                // A plug transition needs a previous reading with a different plug source, such as
                // 0 to 2 or 2 to 0; a switch between two nonzero sources also counts and takes the
                // plugged-in path.
                if ((this.lastPlugged != -100) && (this.lastPlugged != plugged)) {
                    this.changeTime = System.currentTimeMillis();
                    this.batteryBaseline = BatteryLevel.getBaseline();
                    if (plugged != 0) {
                    	TrickleManager.getInstance().startTrickle();
                        stateType = 3;
                        BatteryLevel.setCharging(true);
                        BatteryLevel.notifyCharging(this.context);
                        //充电状态改变，接入电源
                        ReportUtils.reportPlugState(1);
                    } else {
                    	TrickleManager.getInstance().stopTrickle();
                        stateType = 4;
                        // Charging is cleared only while the cover screen is not showing.
                        if (!CoverDisplayHelper.isShowing()) {
                            BatteryLevel.setCharging(false);
                        }
                        //充电状态改变，断开电源
                        ReportUtils.reportPlugState(2);
                        this.reportTrickleStats();
                    }
                }
                // These are stored only after all processing, so every method above compares
                // against the previous reading.
                this.lastPlugged = plugged;
                this.lastLevel = level;
                this.lastStatus = status;

            } else {
                this.log("all same, return");
                return;
            }
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            TrickleManager.getInstance().onScreenOff();
            BatteryLevel.reset();
            stateType = 2;
        } else if ((StyleAdapter.ACTION_TRICKLE_TICK.equals(action)) || ((this.pluggedType != 0) && (chargeStartTime != 0L))) {
            this.handleTrickleProcess();
            if (this.listener != null) {
                this.listener.onTrickleTick();
            }
        }
        // Every path that does not return early posts its stateType to the background thread's
        // handler.
        BackgroundThread.getHandler().post(new StateRunnable(this, context, stateType));
    }

    /**
     * Runs on every accepted reading, not only on plug changes. When unplugged, it clears the
     * notification flags and, on trickleSupported devices, forces maxLevel to 100 if the plug was
     * pulled within five minutes of stopTime. While plugged, it starts a 30-minute timer the first
     * time maxLevel is 95, and once more than 1,800,000 ms pass it sets maxLevel to 100 and calls
     * onFullCharge once. For example, if 95 is reached at time T, a reading at T+31 minutes gives
     * 100.
     */
    private void onPluggedChanged(int plugged) {
        if (plugged == 0) {
            resetNotified = false;
            completeNotified = false;
            if (this.maxLevel != 100) {
                trickleDone = false;
                chargingNotified = false;
            }

            // pluggedAtMax still holds the previous reading's value here, because
            // checkBatteryState clears it only after this method returns.
            if (pluggedAtMax) {
                stopTime = System.currentTimeMillis();
            }

            if (this.trickleSupported) {
                checkTime = System.currentTimeMillis();
                // stopTime is nonzero only if the unplug came from the top level; with stopTime
                // just set to now, the difference is about zero, which is under 300,000 ms, so
                // maxLevel becomes 100.
                if (this.maxLevel != 100 && stopTime != 0L && (checkTime - stopTime) < 300000L) {
                    this.maxLevel = 100;
                }
            }

            this.waitingHigh = true;
            this.highLevelTime = 0L;
            this.lastTime = 0L;
        } else {
            checkTime = 0L;
            stopTime = 0L;
            // Only an exact 95 starts the timer, and waitingHigh stays false until the next
            // unplug, so later readings do not move the start.
            if ((this.maxLevel == 95) && (this.waitingHigh)) {
                this.waitingHigh = false;
                this.highLevelTime = System.currentTimeMillis();
            }

            this.lastTime = System.currentTimeMillis();
            // The !waitingHigh test excludes the case where 95 was never seen, since highLevelTime
            // would then still be 0.
            if (((this.lastTime - this.highLevelTime) > 1800000L) && (this.maxLevel != 100) && !this.waitingHigh) {
                this.maxLevel = 100;
                if (!resetNotified) {
                    if (this.listener != null) {
                        this.listener.onFullCharge();
                    }

                    resetNotified = true;
                }
            }
        }

    }

    /**
     * Starts or stops trickle timing from one reading; level is the normalized full level. When
     * unplugged, it records lastCheckTime, clears pluggedAtMax and ends the alarm; if maxLevel is
     * below full and the status is not full, it also clears chargeStartTime, trickleMinutes and
     * the stored start. When plugged at full with status 2 (charging) or 5 (full), it sets
     * pluggedAtMax, restamps chargeStartTime and, until the trickle is done, starts the alarm and
     * calls onHighLevel once.
     */
    private void checkBatteryState(int level, int plugged, int status) {     //level plugged status
        long now = System.currentTimeMillis();
        this.log("is start alarm " + trickleMinutes + "  plugged " + plugged + "  max " + this.maxLevel + " level " + level + " battery status " + status);
        if (plugged == 0) {
            lastCheckTime = now;
            pluggedAtMax = false;
            endChargingAlarm(this.context);
            /*
             * 电池状态变成未充电，且电池无满载电
             * */
            if (this.maxLevel < level) {
                if(status != BatteryManager.BATTERY_STATUS_FULL) {
                    logBatteryEvent("BatteryStatusRaw", "设置 sAfterFullStartTime = 0;");
                    this.log("is start alarm battery level < max level");
                    chargeStartTime = 0L;
                    trickleMinutes = 0;
                    PreferenceStore.getInstance(this.context).setChargeStart(0L);
                }
            }
        } else {
            this.log("is in plugged, battery status " + status);
            if ((this.maxLevel == level) && ((status == 2) || (status == 5))) {
                chargeStartTime = now;
                pluggedAtMax = true;
                if (!trickleDone) {
                    // A start stored by an earlier session becomes minutes already spent, so a
                    // start saved 450,000 ms ago gives 7. The stored start is then cleared so it
                    // counts only once; the handler branch of startChargingAlarm saves a new one.
                    long chargeStart = PreferenceStore.getInstance(this.context).getChargeStart();
                    if (chargeStart != 0L) {
                        PreferenceStore.getInstance(this.context).setChargeStart(0L);
                        trickleMinutes = (int)((now - chargeStart) / 60000L);
                        this.log("----- trickle time ---- " + trickleMinutes);
                    }
                    startChargingAlarm(this.context);
                }

                if (!trickleDone && pluggedAtMax && !chargingNotified) {
                    if (this.listener != null) {
                        this.listener.onHighLevel();
                    }
                    chargingNotified = true;
                }
            }
        }

        // In an unplugged reading lastCheckTime was just set to now, so interval is 0. In a
        // plugged reading it measures the time since the preceding unplugged reading, and the test
        // is skipped if that reading was plugged, since lastCheckTime is then 0. Plugging back in
        // 6 minutes after unplugging gives 6 and resets trickleMinutes.
        int interval = (int)((now - lastCheckTime) / 60000L);
        this.log("is start alarm " + trickleMinutes + " " + this.maxLevel + "  max is " + level + "  interval : " + interval);
        if (this.maxLevel != level || (interval > 5 && lastCheckTime != 0L)) {
            trickleMinutes = 0;
            this.log("is start alarm reset trick time 0 battery level " + this.maxLevel + " max " + level + "  interval " + interval);
            PreferenceStore.getInstance(this.context).saveTrickleMinutes((long)trickleMinutes);
        }

        if (plugged != 0) {
            lastCheckTime = 0L;
        }

    }

    /**
     * Acts only within the first 600,000 ms (10 minutes) after chargeStartTime. Since
     * checkBatteryState sets chargeStartTime just before calling this, the delay is normally the
     * full 600,000 ms; a start 4 minutes old would give 360,000. For the one package name checked
     * here it sets two repeating AlarmManager alarms; otherwise a TrickleAlarmHandler broadcasts
     * the tick at once and then every minute, with a message 1 carrying the delay.
     */
    private void startChargingAlarm(Context context) {
        logBatteryEvent("BatteryStatusRaw", "开启涓流充电闹钟 startChargingAlarm()");
        long now = System.currentTimeMillis();
        /*
         * 充电超过10分钟不发送
         * */
        if (now - chargeStartTime < 600000L) {
            Intent intent = new Intent(StyleAdapter.ACTION_TRICKLE_TICK);
            long delay;
            if("com.drarivik.kbatterydoctor".equals(context.getPackageName()) ) {
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                // A one-minute tick that does not wake the device. The second alarm
                // uses RTC_WAKEUP. Request codes 0 and 1 keep the two PendingIntents separate and
                // must match those in endChargingAlarm.
                this.alarmManager.setRepeating(AlarmManager.RTC, now, 60000L, alarmIntent);
                alarmIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
                delay = 600000L - (now - chargeStartTime);
                this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now, delay, alarmIntent);
            }else{
                this.log("start alarm " + (this.trickleHandler == null) + "  ");
                // A non-null handler means a loop is already running, so repeated broadcasts at
                // max do not stack loops. endChargingAlarm nulls it.
                if(this.trickleHandler == null) {
                    this.trickleHandler = new TrickleAlarmHandler(this, context);
                    this.trickleHandler.sendEmptyMessage(0);
                    delay = 600000L - (now - chargeStartTime);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = (int)delay;
                    this.trickleHandler.sendMessageDelayed(message, delay);
                    // The stored start lets checkBatteryState credit minutes already elapsed if
                    // the trickle resumes later.
                    PreferenceStore.getInstance(this.context).setChargeStart(now);
                }
            }
        }

    }

    /**
     * Undoes whichever scheduling path startChargingAlarm took, and always calls onChargeEnd. The
     * PendingIntents are rebuilt with the same action and request codes so that cancel matches the
     * alarms already set; exceptions from cancel are ignored.
     */
    private void endChargingAlarm(Context context) {
        logBatteryEvent("BatteryStatusRaw", "endChargingAlarm()");
        this.log("end charging alrm");
        if("com.drarivik.kbatterydoctor".equals(context.getPackageName())) {
            if(this.alarmManager == null) {
                this.alarmManager = (AlarmManager)context.getSystemService("alarm");
            }

            if(this.alarmManager != null) {
                Intent intent = new Intent(StyleAdapter.ACTION_TRICKLE_TICK);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                try {
                    this.alarmManager.cancel(alarmIntent);
                } catch (Exception e) {
                    ;
                }

                alarmIntent = PendingIntent.getBroadcast(context, 1, intent, 0);

                try {
                    this.alarmManager.cancel(alarmIntent);
                } catch (Exception e) {
                    ;
                }
            }
        } else {
            this.log("end chrging alrm handler is null : " + (this.trickleHandler == null));
            if(this.trickleHandler != null) {
                this.trickleHandler.removeMessages(0);
                this.trickleHandler.removeMessages(1);
                this.trickleHandler = null;
            }
        }

        if(this.listener != null) {
            this.listener.onChargeEnd();
        }

    }

    /**
     * Reconciles the reported status with this receiver's own view before setting the stage.
     * Status 5 below full becomes 2, and charging while pluggedAtMax becomes 5. If the previous
     * raw level was at full but maxLevel is not, the alarm is ended and the status is forced to 2.
     * For example, pluggedAtMax with status 2 gives 5, so setStage picks 3 or 6 from
     * trickleMinutes.
     */
    private int updateStage(int status, int fullLevel) {
        this.log("update " + status + "  max " + fullLevel + "  last " + this.lastLevel + " level " + this.maxLevel);
        if(status == 5 && this.maxLevel != fullLevel) {
            status = 2;
        }

        if(status == 2 && pluggedAtMax) {
            status = 5;
        }

        if(this.lastLevel == fullLevel && this.maxLevel != fullLevel) {
            pluggedAtMax = false;
            endChargingAlarm(this.context);
            status = 2;
        }

        // onStateUpdate fires for every accepted reading that ends as status 5.
        if(status == 5 && this.listener != null) {
            this.listener.onStateUpdate();
        }

        this.log("update statues " + status);
        int stage = this.setStage(status);
        return stage;
    }

    /**
     * Maps a status to a stage number, stores it, refreshes ChargeNotifier and sends it to the
     * listener with a CRLF suffix. Status 2 gives 1 up to maxLevel 80 and 2 above that. Status 5
     * gives 3 while trickleMinutes is 0 to 9 and the trickle is not done, otherwise 6 with
     * onStageDone. Any other status gives 0.
     */
    private int setStage(int status) {
        int stage = 0;
        switch (status) {
            case 2:
                if (this.maxLevel <= 80) {
                    stage = 1;
                } else {
                    stage = 2;
                }
                break;
            case 5:
                if (trickleMinutes < 10 && (trickleMinutes >= 0) && !trickleDone) {
                    this.log("set stage charge  " + trickleMinutes);
                    stage = 3;
                } else {
                    this.log("set stage done");
                    stage = 6;
                    if (this.listener != null) {
                        this.listener.onStageDone();
                    }
                }
                break;
            default:
                break;
        }

        PreferenceStore.getInstance(this.context).setStage(stage);
        ChargeNotifier.refresh(this.context);
        if (this.listener != null) {
            this.listener.onStatus(String.valueOf(stage) + "\r\n");
        }

        return stage;
    }

    /**
     * Handles one tick by adding at most one minute to trickleMinutes, saving it, then rerunning
     * setStage as full. The first time the stage reaches 6, it calls onTrickleComplete, clears the
     * stored start, stops the ticks and sets trickleDone, and also calls onTrickleNotify once if
     * maxLevel is not 100.
     */
    private void handleTrickleProcess() {
        logBatteryEvent("BatteryStatusRaw", "处理涓流充电逻辑 handleTrickleProcess()");
        long now = System.currentTimeMillis();
        this.log("trick  1 " + trickleMinutes);
        // A count outside 0 to 10, such as a large value from a stale stored start, restarts at 0.
        if (trickleMinutes > 10 || trickleMinutes < 0) {
            trickleMinutes = 0;
        }

        this.log("trick  2 " + trickleMinutes);
        /*
         * 充电时长叠加
         * */
        int elapsedMinutes = (int)((now - chargeStartTime) / 60000L);
        // A tick counts only once a full minute has passed since chargeStartTime; 20 s after it,
        // the log reports 40 s left and nothing is added.
        if (elapsedMinutes >= 1) {
            ++trickleMinutes;
            logBatteryEvent("BatteryStatusRaw", "更新涓流充电时长 sTrickleTimeLength=" + trickleMinutes);
        }else{
            logBatteryEvent("BatteryStatusRaw", "还差【" + (60-( now - chargeStartTime )/1000) + "秒】可以开始用广播模拟涓流");
        }

        this.log("trick  3 " + trickleMinutes);
        PreferenceStore.getInstance(this.context).saveTrickleMinutes((long)trickleMinutes);
        if(trickleSupported && pluggedType != 0) {
            BatteryLevel.setLevel(100);
        }

        int stage = this.setStage(5);
        this.log("trick stage " + stage + " is notify " + trickleDone);
        if(stage == 6 && !trickleDone) {
            logBatteryEvent("BatteryStatusRaw", "涓流充电完成！");
            if(this.listener != null) {
                this.listener.onTrickleComplete();
            }

            PreferenceStore.getInstance(this.context).setChargeStart(0L);
            endChargingAlarm(this.context);
            trickleDone = true;
            if(100 != this.maxLevel && !completeNotified) {
                if(this.listener != null) {
                    this.listener.onTrickleNotify();
                }

                completeNotified = true;
            }
        }

    }

    /**
     * Sends a ChargeReport with the milliseconds since changeTime, the baseline captured at that
     * time and the current baseline; nothing is sent until a plug transition has set changeTime.
     */
    private void reportTrickleStats() {
        if (this.changeTime > 0L) {
            long now = System.currentTimeMillis();
            ChargeReport report = new ChargeReport();
            report.setDuration((int)(now - this.changeTime))
                    .setBaseline(this.batteryBaseline)
                    .setMaxLevel(BatteryLevel.getBaseline())
                    .send(false);
        }

    }

    void log(String message) {
    }

    /**
     * Forwards a key and message to the application-wide logger from AppContextHolder.
     */
    private void logBatteryEvent(String key, String eventLogString){
        AppContextHolder.getInstance().getLogger().logEvent(key, eventLogString);
    }
}
