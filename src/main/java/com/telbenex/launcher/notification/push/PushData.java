/*
 * Plain holder for one push message. It carries resource ids used when useAlternate is set, and
 * text, action and icon URL used otherwise, plus the id and flag carried by every show and
 * disappear report. The copy constructor duplicates every field, so PushManager can fill texts
 * into a copy. toString prints only id, title, description, action and iconUrl.
 */
package com.telbenex.launcher.notification.push;

public class PushData {
	public boolean useAlternate;    // 是否使用备用的推送位。

	public int titleRes;            // 标题
	public int buttonRes;
	public int descriptionRes;
	public int iconRes;
	/**
	 * buildNotification resets values outside -2..2 to 0 and writes the result back into this
	 * field.
	 */
	public int priority;            // 通知的Priority信息。
	public String id;               // 消息的ID，主要用于统计使用。
	public String title;            // 标题
	public String description;      // 描述
	public String buttonText;       // 按钮文字
	public String action;           // Intent对应的Action
	public String iconUrl;          // 图标的Url

	public PushData() {

	}

	public PushData(PushData data) {
		useAlternate = data.useAlternate;
		titleRes = data.titleRes;
		buttonRes = data.buttonRes;
		descriptionRes = data.descriptionRes;
		iconRes = data.iconRes;
		priority = data.priority;
		id = data.id;
		title = data.title;
		description = data.description;
		buttonText = data.buttonText;
		action = data.action;
		iconUrl = data.iconUrl;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("id = ").append(id).append(" ; ");
		builder.append("title = ").append(title).append(" ; ");
		builder.append("description = ").append(description).append(" ; ");
		builder.append("action = ").append(action).append(" ; ");
		builder.append("iconUrl = ").append(iconUrl).append(" ; ");
		return builder.toString();
	}
}
