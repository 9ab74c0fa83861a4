/*
 * Non-pinned, non-dismissable message with type 3003. It keeps the constructor's first argument as
 * its count and carries a BatteryUsage callback, which is dropped when a notification is removed
 * from it.
 */
package com.pelvinex.core.cover.data.provider;

import com.cmcm.notificationlib.filter.ActionListener;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.cover.data.manager.message.BaseMessage;
import com.pelvinex.core.util.BatteryUsage;

public class AdMessageWithCallback extends BaseMessage {

	public static int count = 0;

	public AdMessageWithCallback(final int mType, final ActionListener itf,
			final BatteryUsage cb) {
		this.setType(3003);
		this.setCount(mType);
		this.setListener(itf);
		this.callback = cb;
	}

	@Override
	public boolean isPinned() {
		return false;
	}

	@Override
	public boolean isDismissable() {
		return false;
	}

	private BatteryUsage callback;

	@Override
	protected void onMessageAdd(final NotificationInfo info) {
	}

	public BatteryUsage getCallback() {
		return callback;

	}

	@Override
	public boolean matches(final NotificationInfo info) {
		// A match needs both equal count and equal type. The info must not be null, since it is
		// read directly.
		return info.getCount() == this.getCount()
				&& this.getType() == info.getType();
	}

	@Override
	protected void onMessageRemove(final NotificationInfo info) {
		this.callback = null;
	}

}
