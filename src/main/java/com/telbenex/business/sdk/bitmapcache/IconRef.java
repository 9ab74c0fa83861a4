/*
 * Weak reference to a decoded default bitmap that carries its resource id, so the key can be
 * deleted from AppIconImageView's map after collection.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class IconRef extends WeakReference
{
	final AppIconImageView view;
	private int id;
		
	public IconRef(AppIconImageView pView, int pId, Bitmap bitmap, ReferenceQueue pReferenceQueue)
	{
		super(bitmap, pReferenceQueue);
		view = pView;
		id = pId;
	}

	public int getId() {
		return id;
	}
}
