/*
 * Message with a read-only kind field that groups notifications of equal count and type. It does
 * nothing when members are added or removed.
 */
package com.pelvinex.core.cover.data.provider;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.cover.data.manager.message.BaseMessage;

public class SimpleAdMessage extends BaseMessage {

	private int kind;

	public int getKind() {
		return this.kind;
	}

	@Override
	public boolean matches(final NotificationInfo info) {
		return info.getCount() == this.getCount()
				&& this.getType() == info.getType();
	}

	@Override
	protected void onMessageAdd(final NotificationInfo info) {

	}

	@Override
	protected void onMessageRemove(final NotificationInfo info) {

	}

}
