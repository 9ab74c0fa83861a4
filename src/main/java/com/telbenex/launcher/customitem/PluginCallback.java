/*
 * Filter that never matches: each check dismisses the controller and returns false.
 */
package com.telbenex.launcher.customitem;

import com.telbenex.business.sdk.StringFilter;

class PluginCallback implements StringFilter {
	ItemController controller;

	@Override
	public boolean matches(String paramString) {
		this.controller.dismiss();
		return false;
	}

}
