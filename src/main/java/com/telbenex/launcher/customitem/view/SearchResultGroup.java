/*
 * A named group of search results; children always starts as an empty list.
 */
package com.telbenex.launcher.customitem.view;

import java.util.ArrayList;

public class SearchResultGroup {
	public String name;
	public ArrayList children;
	public int count;
	{
		this.children = new ArrayList();
	}
}
