/*
 * Message that carries a view and an ad payload and groups with notifications that have the same
 * type and count.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.view.View;

import com.cmcm.notificationlib.filter.NotificationInfo;

public class AdMessageHolder extends BaseMessage {
	private View view;
	AdPayload payload;

	public View getView() {
		return view;
	}

	public AdPayload getPayload() {
		return payload;
	}

	@Override
	public boolean matches(final NotificationInfo info) {
		return info != null && info.getType() == getType()
				&& info.getCount() == getCount();
	}

	@Override
	protected void onMessageAdd(final NotificationInfo info) {
		updateBase(info);
		// Other notification kinds only refresh the shared base fields. The view and payload are
		// copied only from another holder.
		if (info instanceof AdMessageHolder) {
			this.view = ((AdMessageHolder) info).getView();
			this.payload = ((AdMessageHolder) info).getPayload();
		}
	}

	@Override
	protected void onMessageRemove(final NotificationInfo info) {
	}

}
