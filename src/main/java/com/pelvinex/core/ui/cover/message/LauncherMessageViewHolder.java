/*
 * Card that hosts a prebuilt ad view supplied by a SecondaryViewAdMessage. bind moves that view
 * into this holder's container, and recycle empties the container so the view can be attached
 * elsewhere.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cmcm.resources.ViewIds;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.SecondaryViewAdMessage;

public class LauncherMessageViewHolder extends BaseMessageHolder
{
	private ViewGroup messageContainer;
	
	public LauncherMessageViewHolder(View itemView)
	{
		super(itemView);
		messageContainer = (ViewGroup) this.itemView.findViewById(ViewIds.message_view_parent);
	}
	
	@Override
	public void bind(MutableNotificationInfo message)
	{
		super.bind(message);
		
		// The cast fails for any other message type. The factory creates this holder only for view
		// type 17.
		SecondaryViewAdMessage viewAdMessage = (SecondaryViewAdMessage)message;
		View adView = viewAdMessage.getAdView();
		attachView((ViewGroup)adView);
	}
	
	private void attachView(View view)
	{
		ViewParent parent = view.getParent();
		// A view already in this container is left alone. Otherwise it is detached from its old
		// parent first, because addView throws when the child already has a parent.
		if (messageContainer != parent)
		{
			if (parent != null)
			{
				((ViewGroup) parent).removeView(view);
			}
			messageContainer.addView(view);
		}
	}
	
	@Override
	public void recycle()
	{
		super.recycle();
		// Detaching here frees the ad view, so the next holder bound to the same message can
		// attach it.
		messageContainer.removeAllViews();
	}
}
