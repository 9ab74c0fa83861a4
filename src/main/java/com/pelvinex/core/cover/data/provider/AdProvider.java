/*
 * Base for providers that push message changes to a single observer. register stores the observer
 * and calls onRegistered, unregister calls onUnregistered and clears it, and notifyMessageChange
 * forwards a change only while an observer is set. All three use one static lock shared by every
 * subclass, so calls on different providers also exclude each other.
 */
package com.pelvinex.core.cover.data.provider;

import com.cmcm.notificationlib.observer.MessageChangeListener;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AdProvider {

	private MessageChangeListener observer = null; // the observer to report any
												// change to the message
	private boolean registered = false; // whether a observer is registered
	protected static final Lock lock = new ReentrantLock();

	public void onAttach() {
	}

	protected void onRegistered() {
	}

	protected void onUnregistered() {
	}

	public final boolean hasObserver() {
		lock.lock();
		try {
			return this.observer != null;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 将observer注册到Provider，子类通过observer汇报message更改信息
	 */
	public final void register(final MessageChangeListener obs) {

		lock.lock();
		try {
			// A second register before unregister is ignored, and the first observer stays.
			if (!this.registered) {
				this.observer = obs;
				this.onRegistered();
				this.registered = true;
			}
		} finally {
			lock.unlock();
		}

	}

	/**
	 * 取消observer的注册
	 */
	public final void unregister() {
		lock.lock();
		try {
			if (this.registered) {
				this.onUnregistered();
				this.registered = false;
				if (this.observer != null) {
					this.observer = null;
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * provider消息的更改，通过这个回调函数，给到监听者
	 */
	protected final boolean notifyMessageChange(final int change,
			final NotificationInfo message) {
		DebugLogger.print(DebugLogger.TAG,
				"KMessageAbstractProvider  onMessageChange,type:" + change);
		// Returns true only when an observer received the change. With no observer it returns
		// false and, if the locker settings report ready, logs the dropped change.
		boolean result = false;
		lock.lock();
		try {
			if (this.observer != null) {
				DebugLogger.print(DebugLogger.TAG,
						"KMessageAbstractProvider  onMessageChange,mObserver.onChange()");
				this.observer.notifyMessageChange(change, message);
				result = true;
			} else if (LockerSettings2.getInstance().isReady()) {
				Reporter.logInfo("Notification",
						"KMessageAbstractProvider -> onMessageChange: observer not registered, but cover is locked");
			}
		} finally {
			lock.unlock();
		}
		return result;
	}
}
