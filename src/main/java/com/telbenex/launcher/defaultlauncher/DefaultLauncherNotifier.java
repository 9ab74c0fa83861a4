/*
 * Prompts the user, through a notification with a custom layout, to make this launcher the home
 * app, and watches for it becoming the default. onLauncherTrigger is the entry point. It re-arms a
 * delayed check, records the time when the launcher is already default, and limits
 * resume-triggered prompts to one per three hours. Otherwise it posts a background task that asks
 * shouldNotify before calling showNotification. A Handler on the constructing thread's looper runs
 * the delayed check, which either records the time or calls cancelNotification. That method
 * removes notification 1001 and asks DefaultLauncherConfig to request default status.
 */
package com.telbenex.launcher.defaultlauncher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.BitmapUtils;
import com.launcher.Halloween.phone.os.R;

public class DefaultLauncherNotifier {

    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static DefaultLauncherNotifier instance = null;

    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder = null;
    private Notification notification = null;
    private Handler handler = null;
    /**
     * Wall-clock milliseconds of the last prompt, or of the last time the launcher was found
     * default; zero is read by onLauncherTrigger as "no resume seen yet".
     */
    private long lastShownTime;

    /**
     * Without a context nothing is set up: notificationManager and handler stay null, and
     * scheduleCheck then does nothing because it checks handler.
     */
    private DefaultLauncherNotifier(){
        Context context = LauncherApplication.getInstance().getContext();
        if (context != null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            initHandler();
            scheduleCheck();
        }
    }

    public synchronized static DefaultLauncherNotifier getInstance(){
        if (instance == null){
            instance = new DefaultLauncherNotifier();
        }
        return instance;
    }

    /**
     * Runs only above Gingerbread; triggers other than LauncherResume skip the three-hour throttle
     * and go straight to the background check.
     */
    public void onLauncherTrigger(LauncherTrigger trigger){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
            boolean isLauncherDefault = DefaultLauncherConfig.getInstance().isDefault();
            // Re-arms the 15-second delayed check on every trigger, though scheduleCheck only does
            // so while the launcher is default.
            scheduleCheck();
            if (isLauncherDefault) { //this launcher is the default, record the time
                lastShownTime = System.currentTimeMillis();
                logEvent("Sample Home is Defalut!");
                return;
            }

            //is not default launcher
            if (trigger == LauncherTrigger.LauncherResume) {
                //resume launcher, time check for "show notification" or "record time"
                if (lastShownTime == 0){
                    //first resume
                    lastShownTime = System.currentTimeMillis();
                    logEvent("first resume Sample Home");
                    return;
                }
                // Example: last shown at t and resumed at t+2.5 h gives a gap of 9,000,000 ms,
                // under 10,800,000 ms (3 h), so it returns; at t+3 h or later it falls through to
                // the background check.
                long gap = System.currentTimeMillis() - lastShownTime;
                if (gap < 10800000L){
                    //less than 3 hours, ignore show notification
                    logEvent("gap last show less then 3 hours");
                    return;
                }
            }

            // shouldNotify and showNotification run on the ThreadUtils worker, not the caller's
            // thread, with trigger captured by the Runnable.
            ThreadUtils.post(3, new Runnable() {
                @Override
                public void run() {
                    if (shouldNotify()) {
                        showNotification(trigger);
                    }
                }
            });
        }
    }

    /**
     * Kept so cancelNotification can report which trigger produced the notification it removes.
     */
    LauncherTrigger lastTrigger;
    final void showNotification(LauncherTrigger trigger){
        lastTrigger = trigger;
        Context context = LauncherApplication.getInstance().getContext();
        if (context != null){
            // Channel, builder and content intent are created once and reused; later calls only
            // replace the ticker and the content views.
            if (notificationBuilder == null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android O and later require every notification to belong to a channel, so
                    // the channel is created before the builder that names its id.
                    notificationManager.createNotificationChannel(new NotificationChannel("default_launcher",
                            context.getString(R.string.notification_defalut_launcher_title), NotificationManager.IMPORTANCE_DEFAULT));
                    notificationBuilder = new Notification.Builder(context, "default_launcher");
                } else {
                    notificationBuilder = new Notification.Builder(context);
                }
                Intent emptyIntent = new Intent();
                // The content intent wraps an empty Intent; clicks on the layout and on its button
                // are routed by setClickIntents instead.
                PendingIntent emptyContentIntent = PendingIntent.getActivity(context, 0, emptyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setPriority(2)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(emptyContentIntent);
            }

            Resources resources = context.getResources();
            // LauncherResume selects one pair of string resources and every other trigger selects
            // the other; the same test later sets the report's class value, "0" for resume and "1"
            // otherwise.
            int titleId = trigger == LauncherTrigger.LauncherResume
                    ? R.string.notification_defalut_launcher_desc : R.string.notification_defalut_launcher_title;
            int descId = trigger == LauncherTrigger.LauncherResume
                    ? R.string.cm_sub_title_1 : R.string.notification_defalut_launcher_desc;
            notificationBuilder.setTicker(resources.getString(titleId));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_default_launcher);

            views.setImageViewResource(R.id.notification_pushdata_logo, R.drawable.ic_launcher);
            views.setTextViewText(R.id.notification_pushdata_title, resources.getString(titleId));
            views.setTextViewText(R.id.notification_pushdata_desc, resources.getString(descId));
            views.setTextViewText(R.id.notification_pushdata_btn, resources.getString(R.string.theme_change_ok));

            setClickIntents(context, views);

            // Any exception while building or posting is swallowed, and the timestamp update and
            // report are then skipped, so a failed post leaves the throttle unchanged.
            try {
                notificationBuilder.setContent(views);
                notification = notificationBuilder.build();
                notificationManager.notify(1001, notification);
                lastShownTime = System.currentTimeMillis();
                reportNotification("0", trigger == LauncherTrigger.LauncherResume ? "0" : "1");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both the whole layout and the button open Launcher with an action string that marks a launch
     * from this notification. The uptime-based request code makes each call's PendingIntent
     * distinct from the previous one rather than updating it.
     */
    private void setClickIntents(Context context, RemoteViews views) {
        Intent launcherIntent = new Intent(context, Launcher.class);
        launcherIntent.setAction("extra_action_from_notification_default_launcher");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.notification_pushdata_layout, pendingIntent);
        views.setOnClickPendingIntent(R.id.notification_pushdata_btn, pendingIntent);
    }

    /**
     * Reports value "1" with the class of the last shown trigger, then removes notification 1001.
     * If a Launcher is running, it wraps requestSetDefault between BitmapUtils.prepare and a
     * restore callback.
     */
    public void cancelNotification(){
        reportNotification("1", lastTrigger == LauncherTrigger.LauncherResume ? "0" : "1");
        notificationManager.cancel(1001);
        final Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            BitmapUtils.prepare(launcher);
            DefaultLauncherConfig.getInstance().requestSetDefault(launcher, new Runnable() {
                @Override
                public void run() {
                    BitmapUtils.restore(launcher);
                }
            });
        }
    }

    /**
     * Message 1 is the delayed check posted by scheduleCheck. If the launcher is default it
     * records the time; otherwise it calls cancelNotification, but only when shouldNotify agrees.
     */
    private void initHandler(){
        handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    boolean isDefault = DefaultLauncherConfig.getInstance().isDefault();
                    if (isDefault){
                        logEvent("Sample Home is Defalut!");
                        lastShownTime = System.currentTimeMillis();
                    }else{
                        if (shouldNotify()){
                            cancelNotification();
                        }
                    }
                }
            }
        };
    }

    /**
     * True in two cases: the launcher is default but not yet confirmed, or this is the first
     * launch and it is not default. The second case clears the first-launch flag, so it fires
     * once. Returns false when there is no context.
     */
    final boolean shouldNotify() {
        boolean should = false;
        Context context = LauncherApplication.getInstance().getContext();
        if (context != null) {
            should = DefaultLauncherConfig.getInstance().isDefault() && !DefaultLauncherConfig.getInstance().isDefaultConfirmed(context);
            if (DefaultLauncherConfig.getInstance().isFirstLaunch() && !DefaultLauncherConfig.getInstance().isDefault()) {
                //the first check always notifies, only once
                should = true;
                DefaultLauncherConfig.getInstance().setFirstLaunch(false);
            }
        }
        return should;
    }

    /**
     * Arms only while the launcher is default. Removing pending messages first keeps at most one
     * check queued and restarts the 15-second delay.
     */
    public void scheduleCheck(){
        if (DefaultLauncherConfig.getInstance().isDefault() && handler != null){
            cancelCheck();
            handler.sendEmptyMessageDelayed(1, 15000L);
        }
    }

    public void cancelCheck(){
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * In this class stype "0" is sent when a notification is shown and "1" when it is cancelled;
     * fromPage is "0" for LauncherResume and "1" for other triggers.
     */
    private void reportNotification(String stype, String fromPage){
        UserBehaviorReporter.report(false, "launcher_setting_default_notification", "value", stype, "class", fromPage);
    }

    private void logEvent(String msg){
        Log.v("default_launcher", msg);
    }
}
