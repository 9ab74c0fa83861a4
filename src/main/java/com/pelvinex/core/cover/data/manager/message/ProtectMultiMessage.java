/*
 * Groups notifications into one summary message whose title and content depend on the group's
 * count value. Counts 1 and 2 get fixed phone and message titles with missed-item texts. Other
 * counts use a label resolved from the package name, and their click source becomes a
 * ProtectMessageAction built from the package's resolved style. Matching decides who joins the
 * group, and each add, change or remove rebuilds the content from the current group size.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cmcm.notificationlib.filter.ActionListener;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.resources.StringResIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.cover.data.manager.ProtectMessageAction;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.util.StyleValidator;

public final class ProtectMultiMessage extends BaseMessage {
	@Override
	public final boolean isPinned() {
		return false;
	}

	public ProtectMultiMessage(final NotificationInfo info) {
		Reporter.logWarning("KProtectMultiMessage", "KProtectMultiMessage");
		this.setInfo(info);

		final Resources resources = AppContextHolder.getInstance().getContext().getResources();

		switch (info.getCount()) {
		case 1:
			this.setTitle(resources.getString(StringResIds.lk_message_phone));
			break;
		case 2:
			this.setTitle(resources.getString(StringResIds.lk_message_message));
			break;
		default:
			this.setTitle(StyleValidator.resolveLabel(info.getPackageName()));
			break;
		}
	}

	@Override
	public final boolean matches(final NotificationInfo info) {
		if (info == null) {
			return false;
		}

		// An empty group accepts any notification, so the first member fixes the count that later
		// members must share.
		if (getGroupSize() == 0) {
			return true;
		}

		if (getCount() != info.getCount()) {
			return false;
		}

		// With count 0, members must also share a package, so count-0 notifications from two
		// packages never join one group.
		if (getCount() == 0 && !TextUtils.equals(getPackageName(), info.getPackageName())) {
			return false;
		}

		return true;
	}

	@Override
	public final ActionListener getSource() {
		if (getCount() == 1 || getCount() == 2) {
			return super.getSource();
		}
		return new ProtectMessageAction(AppContextHolder.getInstance()
										.getContext(), StyleValidator.resolveStyle(AppContextHolder.getInstance()
																					  .getContext(), this.getPackageName()));
	}

	@Override
	protected void onMessageAdd(final NotificationInfo info) {
		Reporter.logWarning("KProtectMultiMessage", "onMessageAdd");
		this.setTime(info.getTime());
		updateContent();
	}

	@Override
	protected void onMessageChange(final NotificationInfo info) {
		Reporter.logWarning("KProtectMultiMessage", "onMessageChange");
		setType(info.getCount());
		setPackageName(info.getPackageName());
		setClearable(info.isClearable());
		setSticky(info.isSticky());
		setListener(info.getSource());
		// After copying the descriptive fields, it reuses the add path to take the new time and
		// rebuild the content.
		this.onMessageAdd(info);
	}

	@Override
	protected void onMessageRemove(final NotificationInfo info) {
		Reporter.logWarning("KProtectMultiMessage", "onMessageRemove");
		updateContent();
	}

	private void updateContent() {
		Reporter.logWarning("KProtectMultiMessage", "update message content ");
		final Context context = AppContextHolder.getInstance().getContext();
		switch (getCount()) {
		case 1:
			// The r1 string is used for exactly one member and r2 for any other size, so 3 missed
			// calls pass 3 to r2.
			if (getGroupSize() == 1) {
				setContent(context.getString(StringResIds.lk_x_missed_calls_r1, getGroupSize()));
			} else {
				setContent(context.getString(StringResIds.lk_x_missed_calls_r2, getGroupSize()));
			}
			break;
		case 2:
			if (getGroupSize() == 1) {
				setContent(context.getString(StringResIds.lk_x_missed_message_r1, getGroupSize()));
			} else {
				setContent(context.getString(StringResIds.lk_x_missed_message_r2, getGroupSize()));
			}
			break;
		// These four counts share one string formatted with the group size. Any other count gets a
		// string with no number.
		case 1001:
		case 1002:
		case 1003:
		case 1004:
			setContent(context.getString(StringResIds.lk_x_received_notice, getGroupSize()));
			break;

		default:
			setContent(context.getString(StringResIds.lk_received_new_notice_ex));
			break;
		}
	}
}
