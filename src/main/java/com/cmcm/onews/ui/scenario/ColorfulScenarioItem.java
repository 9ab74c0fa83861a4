/*
 * Abstract scenario item that reads three font colors from the app resources as soon as it is
 * built, and reports its item's content id as its source.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ColorRes;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

public abstract class ColorfulScenarioItem extends ScenarioItem {
	protected int bigGrayColor = 0;
	protected int titleBlackColor = 0;
	protected int titleLightBlackColor = 0;

	public int maxLines = 3;

	private boolean loaded = false;
	
	public ColorfulScenarioItem(NewsItem item, ONewsScenario scenario) {
		super(item, scenario);
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own fields are initialized.
		loadColors();
	}

	protected void loadColors() {
		bigGrayColor = ONewsGlobals.instance.getContext().getResources().getColor(ColorRes.onews_sdk_font_big_gray);
		titleBlackColor = ONewsGlobals.instance.getContext().getResources().getColor(ColorRes.onews_sdk_font_title_black);
		titleLightBlackColor = ONewsGlobals.instance.getContext().getResources().getColor(ColorRes.onews_sdk_font_title_light_black);
	}
	
	@Override
	public String getSource() {
		// Returns an empty string when no item is set.
		return getItem() != null ? getItem().getContentId() : "";
	}
}
