/*
 * Long-running service that, when created, schedules a delayed check, may enter the foreground on
 * older Android versions, and listens for screen and connectivity broadcasts. It also records the
 * first install time off the main thread. Start commands carrying check_type 200 or 201 turn
 * foreground mode on or off. Every return is START_STICKY, which asks the system to recreate the
 * service after it is killed. Periodic checks run through ServiceScheduler and a java.util.Timer:
 * scheduleNextCheck works out the time left in a six-hour interval and arms a timer for that time,
 * or for six hours once the interval has passed.
 */
package com.pelvinex.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.func.storage.StorageUtil;
import com.pelvinex.core.sync.binder.BinderContainer;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PermanentService extends Service {
	private BinderContainer binderContainer;
	private static final String TAG = "PermanentService";

	/**
	 * Set to null in onDestroy, so scheduleNextCheck stops arming timers once the service is gone.
	 */
	private ServiceScheduler scheduler;

	private TimerTask 	timerTask = null;
	private Timer		timer = null;


	public PermanentService(){
		Log.e(TAG, "PermanentService init");
		scheduler = new ServiceScheduler(this);
	}

	private BroadcastReceiver screenReceiver = new ScreenOffReceiver(this);
	private boolean foreground = false;

	private boolean hasEnoughStorage() {
		// 400 * 1024 is 409600, in whatever units getAvailableSize returns.
		return StorageUtil.getAvailableSize() >= 400 * 1024;
	}

	private void startForegroundCompat() {
		// Only API 17 and below enter the foreground. On newer versions both this method and
		// stopForegroundCompat return at once.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}

		startForeground(4096, new Notification());
		foreground = true;
	}

	private void stopForegroundCompat() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}

		if (foreground) {
			foreground = false;
			stopForeground(true);
		}
	}

	private void scheduleDelayedCheck() {
		long delay = 0;
		// On the first run the check waits 60000 ms; otherwise it is posted with no delay. new
		// Handler() uses the looper of the calling thread, which here is the thread running
		// onCreate.
		if (SettingsProvider.getInstance(this).isFirstRun()) {
			delay = 60000;
		}

		new Handler().postDelayed(new DelayedCheckTask(this), delay);
	}

	private void runBackgroundTask() {
		// as the first step, we record first use time at the first time
		ThreadPoolExecutor recordFirstUseTaskPool = new ThreadPoolExecutor(1, 1, 200l, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		recordFirstUseTaskPool.execute(new FirstUseRecordTask(this));
	}

	private void startChecks() {
		scheduleDelayedCheck();
		if (hasEnoughStorage()) {
			startForegroundCompat();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Reporter.logInfo(TAG, "onCreate");
		startChecks();
		registerScreenReceiver();
		runBackgroundTask();
	}

	@Override
	public void onDestroy() {
		Reporter.logInfo(TAG, "onDestroy");
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);
		
		scheduler = null;
		cancelTimer();
		super.onDestroy();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A missing intent, missing extras or missing check_type leave state untouched. A missing
		// check_type reads as 0, which matches neither branch.
		if (intent == null) {
			return Service.START_STICKY;
		}

		try {
			if (!intent.hasExtra("check_type")) {
				return Service.START_STICKY;
			}
		} catch (Exception ignore) {
			return Service.START_STICKY;
		}

		Bundle b = intent.getExtras();
		if (b == null) {
			return Service.START_STICKY;
		}

		int checkType = b.getInt("check_type", 0);

		if (checkType == 200) {
			if (!foreground) {
				startForegroundCompat();
			}
		} else if (checkType == 201) {
			// Foreground mode is dropped only when storage has fallen below the threshold.
			if (!hasEnoughStorage()) {
				stopForegroundCompat();
			}
		}
		
		return Service.START_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG, " onBind");
		// One BinderContainer is created lazily and returned for every bind.
		if(binderContainer == null){
			binderContainer = new BinderContainer();
		}
		return binderContainer;
	}
	
	
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);// 锁屏，解锁
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(screenReceiver, filter);
	}
	
	private void cancelTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	void scheduleTimer(long delay) {
		// Cancelling first keeps at most one TimerCheckTask pending.
		cancelTimer();
		
		// schedule next check
		timer = new Timer();
		timerTask = new TimerCheckTask(this);
		try {
			timer.schedule(timerTask, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void scheduleNextCheck() {
		long delay = 0;
		try {
			delay = getRemainingTime(this);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		if (delay > 0) {
			// continue schedule
			if (scheduler != null) {
				scheduler.scheduleCheck(delay);
			}
		} else {
			LockerSettings2 settings = LockerSettings2.getInstance();
			long oldTime = settings.getLastCheckTime();
			// Records the check time when none is stored or when at least 86400000 ms (one day)
			// have passed since the last one.
			if (oldTime == 0 || System.currentTimeMillis() - oldTime >= 24 * 3600 * 1000l) {
				settings.setLastCheckTime(System.currentTimeMillis());
			}
			if (scheduler != null) {
				scheduler.scheduleCheck(6 * 3600 * 1000l);
			}
		}
	}
	
	
	/**
	 * get remaining time ( millisecond ) until next check
	 */
	private long getRemainingTime(Service s) {
		String name = s.getClass().getCanonicalName();
		if (name == null)
			throw new NullPointerException("null name.");
		
		Context ctx = AppContextHolder.getInstance().getContext();
		SettingsProvider cm = SettingsProvider.getInstance(ctx);
		if (cm == null) 
			throw new NullPointerException("null cm.");
		// Example: a last run 3600000 ms ago gives a delta of 18000000, a five-hour wait. A last
		// run more than six hours ago gives a delta of 0 or less, which stores now as the last run
		// time.
		long next = cm.getLastRunTime(name) + 6 * 3600 * 1000l; 
		long current = System.currentTimeMillis();
		
		long delta = next - current;
		if (delta <= 0) {
			cm.setLastRunTime(name, current);
			//更新时间
		}
		
		return delta;
	}
	
}
