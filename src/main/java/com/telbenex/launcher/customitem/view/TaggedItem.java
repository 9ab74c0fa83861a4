/*
 * Pairs a launcher ItemInfo with a string label, both given at construction.
 */
package com.telbenex.launcher.customitem.view;

import com.telbenex.launcher.ItemInfo;

public class TaggedItem {
	String label;
	ItemInfo item;

	public TaggedItem(ItemInfo i, String l) {
		item = i;
		label = l;
	}

	public String getLabel() {
		return label;
	}

	public ItemInfo getItem() {
		return item;
	}
}
