/*
 * Drives the push cycle. A Timer waits the configured interval, then registerListener hands this
 * manager to PromotionUtils, and results come back through onResult. onResult turns a PushData
 * into title, text and bitmap, taken from resources for the alternate slot or downloaded with
 * Volley otherwise. It passes them to PushNotifier.show and reschedules the timer. The lock guards
 * the timer swap, and paused makes onResult drop results that arrive after a cancel; cancelTimer
 * sets it and each schedule clears it. reset stops the timer and removes the current notification.
 */
package com.telbenex.launcher.notification.push;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.telbenex.business.sdk.network.RequestQueueHolder;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.promotion.PromotionCallback;
import com.telbenex.launcher.promotion.PromotionUtils;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 *         消息推送管理器
 */

public class PushManager implements PromotionCallback {
	private static PushManager instance = null;

	private Timer timer;
	private long intervalMillis;		// 实践的间隔毫秒数
	private Object lock = new Object(); // 锁
	
	boolean paused;				    // 是否暂停了。

	private RequestQueue requestQueue;  // 请求到队列
	
	PushNotifier notifier;			// 通知管理器

	/**
	 * The interval in hours is read from LauncherSettings here, so the first scheduleNext uses the
	 * stored setting.
	 */
	public PushManager() {
		requestQueue = RequestQueueHolder.getQueue(LauncherApplication.getInstance());
		notifier = new PushNotifier();
		int hour = LauncherSettings.getInstance().getNotificationPushdataIntercycleTime();
		setIntervalHours(hour);
	}

	/**
	 * 单例模式
	 * @return
	 */
	public static PushManager getInstance() {
		if(instance == null) {
			synchronized(PushManager.class) {
				if(instance == null)
					instance = new PushManager();
			}
		}
		return instance;
	}

	/**
	 * 安排下一个任务，开始倒计时
	 */
	public void scheduleNext() {
		synchronized(lock) {
			// Cancelling the old Timer first keeps a single pending task, so repeated calls
			// restart the countdown instead of adding runs.
			if(timer != null) {
				timer.cancel();
				timer = null;
			}

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					registerListener();
				}
			};

			timer = new Timer();

			try {
				// Math.abs keeps the delay non-negative, since Timer.schedule rejects negative
				// delays. If scheduling still throws, the task is retried with a fixed three-day
				// delay of 259,200,000 ms.
				final long timeToSchedule = Math.abs(intervalMillis);
				timer.schedule(task, timeToSchedule);
				paused = false;
			} catch(Exception e) {
				try {
					timer.schedule(task, 3*24*60*60*1000); // 如果异常了，当前限为3天拉取一次
					paused = false;
				} catch(Exception e2) {

				}
			}
		}
	}

	/**
	 * 取消当前任务
	 */
	public void cancelTimer() {
		synchronized(lock) {
			if(timer != null) {
				timer.cancel();
				timer = null;
				// paused changes only when a timer existed, so cancelling before any schedule
				// leaves paused false.
				paused = true;
			}
		}
	}

	/**
	 * 重新刷新通知。
	 */
	public void refreshNotification() {
		this.notifier.refreshNotification();
	}

	/**
	 * 注册一个消息推送
	 */
	final void registerListener() {
		PromotionUtils.notifyCallback(4, PushManager.this);
	}

	/**
	 * 拉取图标。并且触发显示。
	 *
	 * @param data
	 */
	private void loadIcon(final PushData data) {
		// 加载图标后再触发弹出、展现等动作。
		ImageRequest request = new ImageRequest(data.iconUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						notifier.show(data, bitmap);
					}
				}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 图标加载失败时不显示通知
			}
		});

		// A max width and height of 0 ask Volley for the image at its own size. On error nothing
		// is shown, and onResult has already rescheduled by then.
		requestQueue.add(request);
	}
	
	/**
	 * 重置当前状态，用于外部调用。
	 */
	public void reset() {
		cancelTimer();
		refreshNotification();
	}

	@Override
	public void onResult(Object data) {
		if(data == null || !(data instanceof PushData)) {
			return;
		}
		
		PushData pushData = (PushData) data;

		// This returns before scheduleNext, so a result that arrives after cancelTimer neither
		// shows anything nor restarts the timer.
		if(paused) {
			// 因为某些情况下，Timer事件送回来已经是糟了的。因此这里要多做一次校验。当前是暂停状态。
			return;
		}

		if(pushData.useAlternate) {
			// 备用使用稍微特殊点。需要去拼装请求的数据。
			final Resources resources = LauncherApplication.getInstance().getResources();
			// The copy keeps the resource texts out of the object that was passed in. The bitmap
			// is decoded on the calling thread, and only show is posted to the UI thread.
			final PushData useData = new PushData(pushData);
			useData.title = resources.getString(pushData.titleRes);
			useData.description = resources.getString(pushData.descriptionRes);
			useData.buttonText = resources.getString(pushData.buttonRes);
			useData.action = pushData.action;
			final Bitmap bitmap = BitmapFactory.decodeResource(resources, pushData.iconRes);
			ThreadUtils.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					notifier.show(useData, bitmap);
				}
				
			});
		} else {
			// 拉取图标。并且触发显示。
			loadIcon(pushData);
		}

		// 设定下一次的任务排期
		scheduleNext();
	}

	/**
	 * 设置间隔时间（小时）
	 * @param hours
	 */
	public void setIntervalHours(int hours) {
		if (hours <= 0) {
            intervalMillis = 3 * 24 * 60 * 60 * 1000;
        } else {
            // Example: 24 hours gives 24*3,600,000 = 86,400,000 ms; zero or negative hours fall
            // back to three days.
            intervalMillis = hours * 60 * 60 * 1000;
        }
	}

	/**
	 * 获取当前的PushData
	 * @return
	 */
	public PushData getCurrentData() {
		return notifier != null ? notifier.getCurrentData() : null;
	}

	/**
	 * 获取通知管理器
	 * @return
	 */
	public PushNotifier getNotifier() {
		return notifier;
	}
}
