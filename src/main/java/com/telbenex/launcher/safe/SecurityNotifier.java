/*
 * Posts and cancels the security-scan notifications from one lazily created instance holding the
 * application context and NotificationManager. On API 26 and later, construction creates the
 * "security" channel that every builder uses. showNotification posts plain text notifications and
 * can schedule their removal; the safe and warning variants fill a RemoteViews layout with the
 * scanned app's icon and, when tapped, open that app or the dialog activity. Posting again with
 * the same id replaces the earlier notification.
 */
package com.telbenex.launcher.safe;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.safe.ui.SecurityDialogActivity;
import com.launcher.Halloween.phone.os.R;

// 安全检测的系统通知管理
public class SecurityNotifier {

    private static SecurityNotifier instance;
    /**
     * Field initializers and the initializer block below run in textual order, so context and
     * notificationManager are set before the channel is created; placing the block above them
     * would find notificationManager still null.
     */
    private Context context = LauncherApplication.getInstance().getContext();
    private NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private static final String CHANNEL = "security";
    {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.check_security_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * The lock and second null check are reached only until the first instance exists.
     */
    public static SecurityNotifier getInstance() {
        if (instance == null) {
            synchronized (SecurityNotifier.class) {
                if (instance == null) {
                    instance = new SecurityNotifier();
                }
            }
        }
        return instance;
    }

    public void showNotification(int id, String tickerText, String contentTitle, int iconRes, long timeOut) {

        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // tickerText becomes both ticker and title, while contentTitle is shown as the body text;
        // priority 0 is the default priority.
        builder.setPriority(0).
                setContentIntent(createPendingIntent(PendingIntent.FLAG_IMMUTABLE)).
                setWhen(System.currentTimeMillis()).
                setTicker(tickerText).
                setOngoing(false).

                setAutoCancel(true).
                setSmallIcon(iconRes).
                setContentTitle(tickerText).
                setContentText(contentTitle);
        Notification notify = builder.build();
        notificationManager.notify(id, notify);
        // A timeOut of 0 leaves the notification up; any other value posts a
        // CancelNotificationTask for this id that many ms later.
        if (timeOut == 0) {
            return;
        }
        ThreadUtils.postDelayed(5, new CancelNotificationTask(
                SecurityNotifier.this, id), timeOut);
    }

    public void showProtectNotification(int id) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String safe = context.getResources().getString(R.string.check_security_protect);
        String title = appName + " " + safe;
        showNotification(id, title, "", R.drawable.check_virus_protect, 3000);
    }

    /**
     * The String parameter named context is the body text and shadows the field; the cancel task
     * is scheduled for 3000 ms even when showSafeNotification posts nothing.
     */
    public void showTimedSafeNotification(int id, String title, String context, ApkSecurityState state) {
        showSafeNotification(id, title, context, state);
        ThreadUtils.postDelayed(5, new CancelSafeNotificationTask(SecurityNotifier.this, id), 3000);
    }

    public void showSafeNotification(int id, String title, String contextText, ApkSecurityState state) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_security_check);
        view.setTextViewText(R.id.check_title, title);
        view.setTextViewText(R.id.check_context, contextText);
        view.setImageViewResource(R.id.check_virus_state, R.drawable.check_virus_safe);
        Drawable iconDrawable = loadAppIcon(state);
        // Only a BitmapDrawable can be set as a bitmap; for other drawable types the layout keeps
        // its default image and background.
        if (iconDrawable != null && iconDrawable instanceof BitmapDrawable) {
            view.setInt(R.id.check_virus_icon, "setBackgroundResource", 0);
            view.setImageViewBitmap(R.id.check_virus_icon, ((BitmapDrawable) iconDrawable).getBitmap());
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(state.getPackageName());
        // With no launch intent for the scanned package nothing is posted, so no safe notification
        // appears.
        if (intent == null) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no update flag: an existing matching PendingIntent is reused as it is.
        builder.setPriority(0).
                setContentIntent(
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)).
                setWhen(System.currentTimeMillis()).
                setTicker(title).
                setOngoing(false).

                setAutoCancel(true).
                setSmallIcon(R.drawable.check_virus_safe).
                setContent(view);
        Notification notify = builder.build();
        notificationManager.notify(id, notify);
    }

    public void showWarningNotification(int id, String title, String contextText, ApkSecurityState state) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_security_check);
        view.setTextViewText(R.id.check_title, title);
        view.setTextViewText(R.id.check_context, contextText);
        Drawable iconDrawable = loadAppIcon(state);
        view.setImageViewResource(R.id.check_virus_state, R.drawable.check_virus_warnning);
        if (iconDrawable != null && iconDrawable instanceof BitmapDrawable) {
            view.setImageViewBitmap(R.id.check_virus_icon, ((BitmapDrawable) iconDrawable).getBitmap());
        }

        Intent dialog = new Intent(context, SecurityDialogActivity.class);
        // Level 1 marks a warning; the direct virus path in SecurityCheckThread opens the same
        // activity at level 0.
        dialog.putExtra("extra_security_level", 1);
        dialog.putExtra("extra_security_data", state);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        builder.setPriority(0).
                setContentIntent(
                        PendingIntent.getActivity(context, 0, dialog,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).
                setWhen(System.currentTimeMillis()).setTicker(title).
                setOngoing(false).
                setAutoCancel(true).
                setSmallIcon(R.drawable.check_virus_warnning).
                setContent(view);
        Notification notify = builder.build();
        notificationManager.notify(id, notify);
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    /**
     * Wraps an empty Intent with request code 0 and the caller's flags; showNotification uses it
     * as the content intent.
     */
    public PendingIntent createPendingIntent(int flag) {
        Intent intent = new Intent();
        return PendingIntent
                .getActivity(context, 0, intent, flag);
    }

    /**
     * Returns null on any failure, including out-of-memory and a missing package info, so callers
     * must check for null.
     */
    private Drawable loadAppIcon(ApkSecurityState state) {
        PackageManager pm = context.getPackageManager();
        Drawable iconDrawable = null;
        try {
            iconDrawable = state.getPackageInfo().applicationInfo.loadIcon(pm);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconDrawable;
    }
}
