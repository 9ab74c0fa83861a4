/*
 * One entry in a SharedBitmap's list: a request id and a weak reference to the view using it.
 */
package com.telbenex.business.sdk.bitmapcache;

import java.lang.ref.WeakReference;

class ViewRef {
	final SharedBitmap owner;
	public int 						id = -1;
	public WeakReference 			viewRef = null;

	public ViewRef(SharedBitmap bitmap, int reqId, Object view)
	{
		owner = bitmap;
		id = reqId;
		viewRef = new WeakReference(view);
	}
}
