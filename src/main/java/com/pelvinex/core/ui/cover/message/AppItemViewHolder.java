/*
 * Per-cell holder for AppGridAdapter, stored as the tag of the inflated cell. A recycled
 * convertView can then reuse the icon ImageView without looking it up again.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;

class AppItemViewHolder extends RecyclerHolder
{
	final AppGridAdapter parentAdapter;
	ImageView iconView;

	AppItemViewHolder(AppGridAdapter parentAdapter, View itemView)
	{
		super(itemView);
		this.parentAdapter = parentAdapter;
		this.iconView = (ImageView) itemView.findViewById(ViewIds.app_icon);
	}
}
