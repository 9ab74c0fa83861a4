/*
 * Serializable holder of a mutable item list. addItems and appendItems both add to the end,
 * clearItems empties it, and getItems returns the live list rather than a copy.
 */
package com.telbenex.business.sdk.ads;

import com.google.android.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class AdList implements Serializable {

	private List items;

	public AdList() {
		items = Lists.newArrayList();
	}

	public List getItems() {
		return items;
	}

	public void addItems(List items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		items.clear();
	}

	public void appendItems(List items) {
		this.items.addAll(items);
	}
}
