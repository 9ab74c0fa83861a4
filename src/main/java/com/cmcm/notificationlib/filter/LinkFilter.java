/*
 * Cancels, through FlaggedParser's flag, notifications whose app name matches either of two fixed
 * names; getAppName must be non-null because it is lower-cased directly.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

/**
 * 应用名为 link 或 people you pay 的通知直接取消
 */
public final class LinkFilter extends FlaggedParser {

	public LinkFilter() {
		super(1019);
	}

	@Override
	protected final void refine(List auxText) {
		if("link".equals(getAppName().toLowerCase()) || "people you pay".equals(getAppName().toLowerCase())){
			cancel();
		}
	}
}
