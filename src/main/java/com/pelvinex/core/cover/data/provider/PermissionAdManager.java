/*
 * Offers a permission prompt on the lock screen while the accessibility service is off, and
 * records when a pending message counts as shown. Registration marks the manager prepared and
 * allows showing only when the delay and pending counters are both zero. tryShowPermission then
 * pushes a type-22 TemplateMessage whose actions go to PermissionCallback. Each unregister steps
 * down the delay counter first, then the pending counter, and writes the pending message's shown
 * time once the active counter reaches zero.
 */
package com.pelvinex.core.cover.data.provider;

import android.content.Context;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.filter.ParsedResult;
import com.cmcm.resources.StringResIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.cover.data.manager.message.MessageWrapper;
import com.pelvinex.core.cover.data.manager.message.RemovableMessage;
import com.pelvinex.core.cover.data.manager.message.TemplateMessage;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.report.data.ReportPermissionEvent;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.accessibility.AccessibilityUtils;

public class PermissionAdManager extends AdProvider {

	private static Object[] sLock = new Object[0];
	private static PermissionAdManager sInstance = null;
	private static RemovableMessage sCurrentMessage = null;
	boolean prepared = false;
	boolean enabled = true;
	private ParsedResult pendingMessage;
	private int delayCount;
	private int pendingCount;
	boolean shouldShow;
	private static long sLastShownTime = 0;

	public static PermissionAdManager getInstance() {
		if (sInstance == null) {
			synchronized (sLock) {
				sInstance = new PermissionAdManager();
			}
		}
		return sInstance;
	}

	@Override
	protected void onRegistered() {
		prepared = true;
		shouldShow = delayCount <= 0 && pendingCount <= 0;
		enabled = true;
	}

	static int sState = 0;

	@Override
	protected void onUnregistered() {
		if (sState == 1) {
			reportAction((byte) 4);
			sState = 0;
		}
		prepared = false;
		// Counters change only while enabled. With delayCount 2, the first unregister leaves 1,
		// and the second reaches 0 and records the pending message.
		if (enabled) {
			if (delayCount > 0) {
				delayCount--;
				if (delayCount == 0) {
					recordShown(pendingMessage);
					pendingMessage = null;
				}
			} else if (pendingCount > 0) {
				pendingCount--;
				if (pendingCount == 0) {
					recordShown(pendingMessage);
					pendingMessage = null;
				}
			} else {
				if (pendingMessage != null) {
					recordShown(pendingMessage);
					pendingMessage = null;
				}
			}
		}
	}

	/**
	 * Records the pending message at once and resets only the delay counter; pendingCount is left
	 * as it is.
	 */
	public void clearMessage() {
		recordShown(pendingMessage);
		pendingMessage = null;
		delayCount = 0;
	}

	public MutableNotificationInfo getMessage() {
		if (pendingMessage == null) {
			return null;
		}
		// Mutable messages are returned as they are. Others are wrapped in a MessageWrapper, with
		// template strings resolved first.
		if (pendingMessage instanceof MutableNotificationInfo) {
			return (MutableNotificationInfo) pendingMessage;
		}
		if (pendingMessage instanceof TemplateMessage) {
			((TemplateMessage) pendingMessage).resolveStrings();
		}
		return new MessageWrapper(pendingMessage);
	}

	private void recordShown(final ParsedResult message) {
		if (message == null) {
			return;
		}
		final Context context = AppContextHolder.getInstance().getContext();
		if (context == null) {
			return;
		}
		SettingsProvider provider = SettingsProvider.getInstance(context);
		// Type 15 stores the first shown time and type 16 the last shown time. Any other type
		// records nothing.
		switch (message.getType()) {
		case 15:
			provider.setFirstShownTime(System.currentTimeMillis());
			break;
		case 16:
			provider.setLastShownTime(System.currentTimeMillis());
			break;
		default:
			break;
		}
	}

	public boolean tryShowPermission(final Context context) {
		boolean result = false;
		if (prepared && shouldShow) {
			sLastShownTime = LockerSettings2.getInstance().getInstallTime();
			result = showPermissionMessage(context);
		}
		return result;
	}

	private boolean showPermissionMessage(final Context context) {
		boolean message = false;
		// Returns false and pushes nothing when the accessibility service is already enabled.
		if (!AccessibilityUtils.isAccessibilityServiceEnabled(context)) {
			TemplateMessage info = new TemplateMessage(
					22, System.currentTimeMillis(),
					"com.cmcm.lockersdk:open_permission", context.getString(StringResIds.open_permission_content),
					"", new PermissionCallback(this, context));
			notifyMessageChange(0, info);
			message = true;
		}
		return message;
	}

	public static boolean isAdMessage(final MutableNotificationInfo info) {
		if (info == null) {
			return false;
		}
		// True only for counts 10, 3007, 3008 and 3009, and false for null.
		if (info.getCount() != 10 && info.getCount() != 3008
				&& info.getCount() != 3007 && info.getCount() != 3009) {
			return false;
		}
		return true;
	}

	private void reportAction(final byte action) {
		ReportPermissionEvent evt = new ReportPermissionEvent();
		evt.setAction(action);
		evt.send(true);
	}
}
