/*
 * Lazily builds one process-wide holder of folder item sizes in pixels and a text color, all read
 * from the Context given to the first getInstance call. Later calls ignore their Context and
 * return that same object.
 */
package com.telbenex.launcher.folder;

import android.content.Context;

import com.alterel.common.Commons;
import com.launcher.Halloween.phone.os.R;

public class FolderDimensions {
	private static FolderDimensions instance;
	private int itemWidth;
	private int itemHeight;
	private int padding;
	private int textColor;

	private FolderDimensions(Context context) {
		if(context == null){
			throw new IllegalArgumentException("context can not be null");
		}
		// Sizes are converted from dp once, at construction, so the cached values do not follow a
		// later change of display metrics.
		itemWidth = Commons.dip2px(context, 110);
		itemHeight = Commons.dip2px(context, 48);
		padding = Commons.dip2px(context, 5);
		textColor = context.getResources().getColor(R.color.recommend_item_text_color);
	}
	
	public static synchronized FolderDimensions getInstance(Context context){
		if(instance == null){
			instance = new FolderDimensions(context);
		}
		return instance;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public int getPadding() {
		return padding;
	}

	public int getTextColor() {
		return textColor;
	}
	
}
