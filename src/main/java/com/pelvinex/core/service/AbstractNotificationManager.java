/*
 * Receives notification posted and removed events and drops any from a fixed set of system
 * packages. It runs the subclass's handlePosted or handleRemoved on one background HandlerThread
 * that is started lazily. A static lock guards initialization, release, handler creation and event
 * queuing. onInitialize runs at most once per cycle, whichever of initialize or
 * onListenerConnected arrives first. Events are queued only after the handler exists, so something
 * must call post or postDelayed first. onStart and onStop count active sessions and drive the two
 * flags that isActive reports to subclasses.
 */
package com.pelvinex.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.Reporter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractNotificationManager implements NotificationEventListener {

	/**
	 * Lookups use the lowercased package name, so every entry must be written in lowercase.
	 */
	public static final Set ignoredPackages;

	static {
		Set set = new HashSet();

		set.add("android");
		set.add("com.android.systemui");
		set.add("com.android.providers.downloads");
		set.add("com.sec.android.providers.downloads");

		ignoredPackages = Collections.unmodifiableSet(set);
	}

	/**
	 * These stay null until the first post or postDelayed. stopHandlerThread and
	 * ManagerExceptionHandler set them back to null, so the next post builds a new thread.
	 */
	HandlerThread handlerThread = null;
	Looper looper = null;
	Handler handler = null;

	private Context context = null;
	private boolean initialized = false;
	private boolean started = false;
	private boolean listenerConnected = false;

	/**
	 * interactive goes false when activeCount reaches zero. interactiveLatched stays true at that
	 * point if the stop reason is 46 or 8.
	 */
	private boolean interactive = false;
	private boolean interactiveLatched = false;
	private int activeCount = 0;

	/**
	 * The lock is static, so all instances share it. Because it is reentrant, onNotificationPosted
	 * can call post while already holding it.
	 */
	private static final Lock lock = new ReentrantLock();

	protected abstract void handlePosted(StatusBarNotification statusBarNotification);
	protected abstract void handleRemoved(StatusBarNotification statusBarNotification);
	protected abstract void onCoverAdd();
	protected abstract void onCoverRemove();

	/**
	 * Marks the manager started. It calls onInitialize only when neither this method nor
	 * onListenerConnected has done so since the last full release.
	 */
	public final void initialize(Context context) {
		lock.lock();
		try {
			if (!started) {
				if (!initialized) {
					onInitialize(context);
					initialized = true;
				}
				started = true;
			}
		} finally {
			lock.unlock();
		}
	}

	public final void onListenerConnected(Context context){
		DebugLogger.log(DebugLogger.tag,"KAbstractNotificationManager..onNotificationListenerServiceConnected...!mNotificationServiceConntected is "
				+ !listenerConnected+",!mInitialized is" + !initialized);
		lock.lock();
		try{
			if(!listenerConnected){
				if (!initialized) {
					onInitialize(context);
					initialized=true;
				}
				listenerConnected = true;
			}
		}finally {
			lock.unlock();
		}
	}

	/**
	 * Tears down through onRelease only when the listener is not connected. Otherwise it just
	 * clears started and keeps the handler thread running.
	 */
	public final void release() {
		lock.lock();
		try {
			if (started) {
				if (!listenerConnected) {
					onRelease();
					initialized = false;
					started = false;
				} else {
					started = false;
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * If starting the thread fails, handler stays null and the runnable is dropped without notice.
	 */
	public final void post(Runnable runnable) {
		if (runnable == null)
			return;

		lock.lock();
		try {
			if (handler == null) {
				// not init
				startHandlerThread();
			}

			if (handler != null) {
				handler.post(runnable);
			}
		} finally {
			lock.unlock();
		}
	}

	protected final void postDelayed(Runnable runnable, long delay) {

		if (runnable == null)
			return;

		lock.lock();
		try {
			if (handler == null) {
				// not init
				startHandlerThread();
			}

			if (handler != null) {
				handler.postDelayed(runnable, delay);
			}
		} finally {
			lock.unlock();
		}
	}

	private void stopHandlerThread() {
		try {
			if (looper != null) {
				looper.quit();
			}
			looper = null;
			handler = null;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void startHandlerThread() {

		// handlerThread.getLooper blocks until the new thread has prepared its looper. It returns
		// null if the thread is not alive, for example when start threw.
		if (looper == null) {
			handlerThread = new HandlerThread("Notification");
			handlerThread.setUncaughtExceptionHandler(new ManagerExceptionHandler(this));
			try {
				handlerThread.start();
			} catch (IllegalThreadStateException e) {
				e.printStackTrace();
			}
			looper = handlerThread.getLooper();
			if (looper != null) {
				handler = new Handler(looper);
			} else {
				Reporter.logInfo("Notification", "KNotificationManager -> init: looper is null!");
			}
		}
	}

	public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
		DebugLogger.log(DebugLogger.tag,"KAbstractNotificationManager onNotificationPosted");
		if (statusBarNotification == null || statusBarNotification.getNotification() == null
				|| statusBarNotification.getPackageName() == null)
			return;

		if (ignoredPackages.contains(statusBarNotification.getPackageName().toLowerCase()))
			return;

		lock.lock();
		try {
			DebugLogger.log(DebugLogger.tag,"KAbstractNotificationManager onNotificationPosted handler is "
					+ handler);
			// Unlike post, this does not start the thread, so an event that arrives before any
			// post is logged and dropped.
			if (handler != null) {
				post(new PostedNotificationTask(this, statusBarNotification));
			} else {
				Reporter.logInfo("Notification", "KNotificationManager -> onNotificationPosted: null");
			}
		} finally {
			lock.unlock();
		}
	}

	public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
		if (statusBarNotification == null || statusBarNotification.getNotification() == null
				|| statusBarNotification.getPackageName() == null)
			return;

		if (ignoredPackages.contains(statusBarNotification.getPackageName().toLowerCase()))
			return;

		lock.lock();
		try {
			if (handler != null) {
				post(new RemovedNotificationTask(this, statusBarNotification));
			} else {
				Reporter.logInfo("Notification", "KNotificationManager -> onNotificationRemoved: null");
			}
		} finally {
			lock.unlock();
		}
	}


	protected void onInitialize(Context context) {
		DebugLogger.log(DebugLogger.tag,"KAbstractNotificationManager..onInitialize");
		this.context = context;
	}

	protected void onRelease() {
		stopHandlerThread();
		CoverIpcBinderCacher.getInstance().releaseBinder();
	}

	@Override
	public final void onStart(Intent intent) {
		// activeCount counts starts minus stops. Each start sets both flags and schedules
		// onCoverAdd on the handler thread 1500 ms later.
		++activeCount;
		this.interactive = true;
		this.interactiveLatched = true;
		postDelayed(new HandlerInitTask(this), 1500);
	}

	@Override
	public final void onStop(int reason) {
		--activeCount;
		// Example: two starts and then one stop leave activeCount at 1 with both flags true. The
		// second stop brings the count to 0 and clears interactive.
		if (activeCount == 0) {
			this.interactive = false;
			switch (reason) {
				case 46:
				case 8:
					break;
				default:
					this.interactiveLatched = false;
					post(new StopTask(this));
					break;
			}
		}
	}

	@Override
	public final void onPauseEvent() {

	}

	@Override
	public final void onResumeEvent() {

	}

	// for subclass
	protected final boolean isActive(boolean isCoverWorking) {
		// While the cover is working, the latched flag is used, and it survives a stop with reason
		// 46 or 8.
		if (isCoverWorking) {
			return this.interactiveLatched;
		} else {
			return this.interactive;
		}
	}



}
