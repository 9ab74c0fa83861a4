/*
 * Wraps one decoded bitmap with a list of ViewRef entries, each a request id plus a weak reference
 * to a view. applyTo shows the bitmap in a view, detaches the view from the SharedBitmap it showed
 * before, tags the view with this object and records an entry; the remove methods drop entries,
 * and recycleIfUnused recycles the bitmap only once the list is empty.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class SharedBitmap {

	private List viewRefs = new LinkedList();
	private Bitmap bitmap = null;

	public SharedBitmap(Bitmap bitmap, int reqId, String url) {
		// The constructor records an entry with a null view for the request id, so a fresh
		// SharedBitmap is never empty and recycleIfUnused leaves it alone until that entry is
		// removed.
		this.addViewRef(reqId, null);
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	void addViewRef(int requestId, Object view) {
		if (requestId < 0) return;
		int size = viewRefs.size();
		int i = 0;
		int emptyIndex = -1;
		// Looks for an entry with the same id and view; e.g. after construction with id 7, adding
		// view A with id 7 finds only the null-view entry, so A is appended, while adding id 7
		// with null again matches and adds nothing.
		for (; i < size; ++i) {
			ViewRef ref = (ViewRef) viewRefs.get(i);
			if (ref == null) continue;
			if (view != null && requestId == ref.id && ref.viewRef == null)
				emptyIndex = i;
			if (requestId == ref.id && ref.viewRef != null && view == ref.viewRef.get()) {
				break;
			}
		}

		if (emptyIndex >= 0) {
			viewRefs.remove(emptyIndex);
		}
		if (i >= size) {
			ViewRef viewRef = new ViewRef(this, requestId, view);
			viewRefs.add(viewRef);
		}
	}

	boolean removeViewsById(int requestId) {
		if (requestId < 0) return false;
		int i = 0;
		// Removes every entry with this id and returns true when none are left; e.g. ids 5,5,7
		// minus 5 leaves 7 and returns false.
		while(i < viewRefs.size()) {
			ViewRef viewRef = (ViewRef) viewRefs.get(i);
			if (viewRef == null) {
				viewRefs.remove(i);
			} else if (requestId == viewRef.id) {
				clearView(viewRef.viewRef);
				viewRefs.remove(i);
			} else {
				i++;
			}
		}
		return viewRefs.size() <= 0;
	}

	void recycleIfUnused() {
		if (viewRefs.size() <= 0) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	/**
	 * 移除一个控件引用
	 * @param requestId 需要移除的requestId
	 * @param view 控件引用
	 * @return 总是false
	 */
	boolean removeViewRef(int requestId, Object view) {
		if (requestId < 0) {
			return false;
		}
		int i = 0;
		while(i < viewRefs.size()) {
			ViewRef viewRef = (ViewRef) viewRefs.get(i);
			if (viewRef == null) {
				viewRefs.remove(i);
			}
			else if (requestId == viewRef.id && (viewRef.viewRef == null || view == viewRef.viewRef.get())) {
				clearView(viewRef.viewRef);
				viewRefs.remove(i);
				break;
			} else {
				i++;
			}
		}
		return false;
	}

	/**
	 * 把图片设置给名应用图标控件（AppIconImageView）
	 * @param view control to be applied on.
	 * @param reqId the request id.
	 */
	public void applyTo(AppIconImageView view, int reqId) {
		if (view == null || reqId < 0) return;

		// The view's tag points at the SharedBitmap it currently shows, which is how a reused view
		// is detached from its previous bitmap's list.
		SharedBitmap oldSharedBitmap = (SharedBitmap) view.getTag(ImageCacheManager.TAG_SHARED_BITMAP);
		if (oldSharedBitmap != null && oldSharedBitmap.bitmap != this.bitmap) {
			oldSharedBitmap.removeViewRef(reqId, view);
		}

		view.setImageBitmap(this.bitmap);
		if (this.bitmap == null)
			view.setImageBitmap(null);
		view.setTag(ImageCacheManager.TAG_SHARED_BITMAP, this);
		addViewRef(reqId, view);
	}

	/**
	 * @param view control to be applied on.
	 * @param requestId the request id.
	 */
	public void applyTo(GLAppIconImageView view, int requestId) {
		if (view == null || requestId < 0) return;
		SharedBitmap oldSharedBitmap = (SharedBitmap) view.getTag(ImageCacheManager.TAG_SHARED_BITMAP);
		if (oldSharedBitmap != null && oldSharedBitmap.bitmap != this.bitmap) {
			oldSharedBitmap.removeViewRef(requestId, view);
		}

		view.setImageBitmap(this.bitmap);
		if (this.bitmap == null)
			view.setImageBitmap(null);
		view.setTag(ImageCacheManager.TAG_SHARED_BITMAP, this);
		addViewRef(requestId, view);
	}

	public int getBitmapHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public int getBitmapRowBytes() {
		return bitmap == null ? 0 : bitmap.getRowBytes();
	}

	public boolean isRecycled() {
		return bitmap == null ? false : bitmap.isRecycled();
	}
	
	/**
	 * Only views that are ImageViews are cleared.
	 */
	private void clearView(WeakReference viewRef) {
		if (viewRef != null) {
			Object ownerRef = viewRef.get();
			if (ownerRef != null && ownerRef instanceof ImageView) {
				ImageView imageView = (ImageView) ownerRef;
				imageView.setImageBitmap(null);
				imageView.setTag(ImageCacheManager.TAG_SHARED_BITMAP, null);
			}
		}
	}
}
