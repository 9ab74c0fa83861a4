/*
 * Shows a single push notification under the fixed id 1000 and reports its show and disappear
 * events. show records the data as current and builds a RemoteViews layout on a background thread;
 * refreshNotification cancels the notification on that same kind of thread. dismissReason links
 * the paths: a successful notify sets it to 0, and cancelNotification turns 0 into 1 before
 * reporting. NotificationPushReceiver reports only while the reason is still 0, so each
 * disappearance is reported once. The NotificationBuilder is created on the first build and reused
 * afterwards.
 */
package com.telbenex.launcher.notification.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.support.app.NotificationBuilder;
import com.launcher.Halloween.phone.os.R;

public class PushNotifier {
	private NotificationBuilder builder = null;				// 构建器
	private Notification notification;			// 通知
	private Context context;
	private NotificationManager notificationManager;	// 通知管理器
	private int dismissReason;						// 通知移除方式。

	private PushData currentData;					// 当前的PushData对象

	/**
	 * 构造函数
	 */
	public PushNotifier() {
		context = LauncherApplication.getInstance().getContext();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.dismissReason = 0;
	}

	/**
	 * 尝试新增一个通知，然后更新到底部Shortcutbar
	 * @param data
	 * @param bitmap
	 */
	public void show(PushData data, Bitmap bitmap) {
		// SDK levels up to GINGERBREAD (API 9) skip showing entirely, just as refreshNotification
		// skips cancelling.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			return;
		}
		// A missing or recycled bitmap means no notification and no show report; buildNotification
		// checks recycling again before setting the image.
		if(data == null || bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// 上报统计
		UserBehaviorReporter.report(false,
				"launcher_push_show", "pushid", data.id, "way", data.useAlternate ? "2" : "1");
		// currentData is set before the background build, so getCurrentData returns this data even
		// if notify later throws.
		currentData = data;
		ThreadUtils.execute(3, new Runnable(){
			@Override
			public void run() {
				buildNotification(data, bitmap);
			}
		});
	}

	/**
	 * 刷新提示栏
	 */
	public void refreshNotification() {
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
			return;
		
		ThreadUtils.execute(3, new Runnable(){
			@Override
			public void run() {
				cancelNotification();
			}
		});
	}

	/**
	 * 设置Dismiss类型。
	 * @param reason
	 */
	public void setDismissReason(int reason) {
		dismissReason = reason;
	}

	/**
	 * 获取Dismiss类型。
	 * @return
	 */
	public int getDismissReason() {
		return dismissReason;
	}

	/**
	 * 取消提示信息
	 */
	final void cancelNotification() {
		if(notificationManager != null) {
			try{
				// The cancel uses the same id 1000 as buildNotification's notify; any exception in
				// this block skips the report silently.
				notificationManager.cancel(1000);
				// Changing a reason of 0 to 1 makes the report say the app removed the
				// notification, and NotificationPushReceiver, which needs 0, will not report it
				// again.
				if(dismissReason == 0) {
					// 默认的情况
					dismissReason = 1;
				}

				// 上报数据
				if(currentData != null) {
					UserBehaviorReporter.report(false,
							"launcher_push_disappear", "pushid", currentData.id,
							"way", currentData.useAlternate ? "2" : "1",
							"method", String.valueOf(dismissReason));
				}
			}catch(Exception e){
			}
		}

		notification = null;
	}
	
	/**
	 * 构造提示信息
	 * @param data
	 * @param bitmap
	 */
	final void buildNotification(final PushData data, final Bitmap bitmap) {
		// Only the first build creates the builder and sets priority, time, flags, small icon and
		// an empty content intent. Later pushes keep the priority and when from that first build.
		if(builder == null) {
			builder = new NotificationBuilder(context);

			PendingIntent fakePendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// 优先级的设置。
			if (data.priority < -2
					|| data.priority > 2) {
				// Example: a priority of 5 or -3 becomes 0 and is written back into data, while -2
				// through 2 pass unchanged.
				data.priority = 0;
			}

			builder.setPriority(data.priority)
					.setWhen(System.currentTimeMillis())
					.setOngoing(false)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.logo)
					.setContentIntent(fakePendingIntent);
		}

		// Ticker, content views and the delete intent are replaced on every build.
		builder.setTicker(data.title);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_pushdata);

		if(bitmap != null && !bitmap.isRecycled()) {
			views.setBitmap(R.id.notification_pushdata_logo, "setImageBitmap", bitmap);
		}
		views.setTextViewText(R.id.notification_pushdata_title, data.title);
		views.setTextViewText(R.id.notification_pushdata_desc, data.description);
		views.setTextViewText(R.id.notification_pushdata_btn, data.buttonText);
		bindClickIntent(views, data.action);
        bindDeleteIntent(builder);
		try {
			builder.setContent(views);
			notification = builder.build();

			notificationManager.notify(1000, notification);
			// 0 marks a freshly shown notification. If build or notify throws, the exception is
			// swallowed and the previous reason stays.
			dismissReason = 0;
		} catch(Exception e) {
		}
	}

    /**
     * 移除时的Intent
     * @param builder
     */
    private void bindDeleteIntent(NotificationBuilder builder) {
        Intent nIntent = new Intent();
        // This is the same action string that NotificationPushReceiver matches, and setPackage
        // limits delivery to this app.
        nIntent.setAction("com.telbenex.launcher.constants.IntentConstants.ACTION_NOTIFICATION_PUSH_DELETE");
        nIntent.setPackage(context.getPackageName());
        // The uptime-based request code gives each build its own PendingIntent instead of updating
        // a shared one.
        int requestId = (int) SystemClock.uptimeMillis();
        PendingIntent deleteIntent = PendingIntent
                .getBroadcast(context, requestId, nIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(deleteIntent);
    }


    /**
	 * 绑定Intent信息
	 * @param views
	 * @param action
	 */
	private void bindClickIntent(RemoteViews views, String action){
		// Clicks on the whole layout and on the button both open the Launcher activity, with the
		// action extra_action_from_notification_push and the push's action string in the extra
		// named intent.
		Intent innerIntent = new Intent(context, Launcher.class);
		innerIntent.setAction("extra_action_from_notification_push");
		innerIntent.putExtra("intent", action);
		int requestId = (int)SystemClock.uptimeMillis();
		PendingIntent innerIntent2 = PendingIntent.getActivity(context, requestId, innerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(R.id.notification_pushdata_layout, innerIntent2);
		views.setOnClickPendingIntent(R.id.notification_pushdata_btn, innerIntent2);
	}

	/**
	 * 获取当前PushData对象
	 * @return
	 */
	public PushData getCurrentData() {
		return currentData;
	}
}
