/*
 * Looks up the column positions of an item cursor once, so rows can later be read by index. Each
 * public field holds the index of the column with the matching name, in the order the cursor
 * projects them.
 */
package com.telbenex.launcher;

import android.database.Cursor;

public class ItemColumnIndices
{

	public int idColumn;
	public int intentColumn;
	public int titleColumn;
	public int iconTypeColumn;
	public int iconColumn;
	public int iconPackageColumn;
	public int iconResourceColumn;
	public int containerColumn;
	public int itemTypeColumn;
	public int appTypeColumn;
	public int appWeightColumn;
	public int appWidgetIdColumn;
	public int appWidgetProviderColumn;
	public int screenColumn;
	public int cellXColumn;
	public int cellYColumn;
	public int spanXColumn;
	public int spanYColumn;

	public ItemColumnIndices(Cursor c) 
	{
		// getColumnIndexOrThrow throws IllegalArgumentException for any absent column, so the
		// cursor must project all eighteen names or construction fails.
		idColumn = c.getColumnIndexOrThrow("_id");
		intentColumn = c.getColumnIndexOrThrow("intent");
		titleColumn = c.getColumnIndexOrThrow("title");
		iconTypeColumn = c.getColumnIndexOrThrow("iconType");
		iconColumn = c.getColumnIndexOrThrow("icon");
		iconPackageColumn = c.getColumnIndexOrThrow("iconPackage");
		iconResourceColumn = c.getColumnIndexOrThrow("iconResource");
		containerColumn = c.getColumnIndexOrThrow("container");
		itemTypeColumn = c.getColumnIndexOrThrow("itemType");
		appTypeColumn = c.getColumnIndexOrThrow("appType");
		appWeightColumn = c.getColumnIndexOrThrow("appWeight");
		appWidgetIdColumn = c.getColumnIndexOrThrow("appWidgetId");
		appWidgetProviderColumn = c.getColumnIndexOrThrow("appWidgetProvider");
		screenColumn = c.getColumnIndexOrThrow("screen");
		cellXColumn = c.getColumnIndexOrThrow("cellX");
		cellYColumn = c.getColumnIndexOrThrow("cellY");
		spanXColumn = c.getColumnIndexOrThrow("spanX");
		spanYColumn = c.getColumnIndexOrThrow("spanY");
	}
}
