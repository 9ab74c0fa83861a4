/*
 * Keeps the shown messages in two indexes guarded by one lock: byId groups them by count in
 * insertion order, and byGroup groups them by a package##type##key string. add puts an entry into
 * both indexes. remove, removeGroup and clearAll take entries out, and removeGroup and clearAll
 * also recycle the icon bitmaps. contains and isDuplicate read only byId.
 */
package com.pelvinex.core.cover.data.manager;

import android.graphics.Bitmap;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.filter.ParsedResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class NotificationStore {

	/**
	 * The lock is static, so every store instance waits on the same one.
	 */
	private static final Lock lock = new ReentrantLock();
	/**
	 * Maps count to a LinkedHashSet; the insertion order lets isDuplicate find the newest match.
	 */
	private final Map byId = new HashMap();
	/**
	 * Maps group key to a HashSet; removeGroup hands the whole set to its caller.
	 */
	private final Map byGroup = new HashMap();

	public final void clearAll() {
		lock.lock();
		try {
			// Each emptied id set stays mapped under its count, and add reuses it later.
			Iterator idItr = this.byId.values().iterator();
			while (idItr.hasNext()) {
				Set set = (Set) idItr.next();
				Iterator listItr = set.iterator();
				while (listItr.hasNext()) {
					NotificationInfo info = (NotificationInfo) listItr.next();
					Bitmap localBitmap = info.getIcon();
					if (localBitmap != null) {
						boolean bool3 = localBitmap.isRecycled();
						if (!bool3) {
							localBitmap.recycle();
						}
					}
				}
				set.clear();
			}
			this.byGroup.clear();
		} finally {
			lock.unlock();
		}
	}

	private String groupKey(final NotificationInfo notification) {
		return notification == null ? "" : buildKey(notification.getPackageName(), notification.getType(), notification.getKey());
	}

	/**
	 * For example, package com.x, id 5 and key t give "com.x##5##t"; a null part is written as
	 * "null".
	 */
	public final String buildKey(final String pkg, final long id, final String key) {
		return new StringBuilder().append(pkg).append("##").append(id).append("##").append(key).toString();
	}

	/**
	 * Returns the removed set itself, with its entries' icons already recycled, or null when the
	 * key is null or not mapped; each entry also leaves its byId set.
	 */
	public final Set removeGroup(final String key) {
		Set result = null;
		if (key != null) {
			lock.lock();
			try {
				if (this.byGroup.containsKey(key)) {
					result = (Set) this.byGroup.get(key);
					if (result != null && result.size() > 0) {
						Iterator itr = result.iterator();
						while (itr.hasNext()) {
							NotificationInfo notification = (NotificationInfo) itr.next();
							if (notification != null) {
								if (this.byId.containsKey(notification.getCount())) {
									Set list = (Set) this.byId.get(notification.getCount());
									if (list != null && list.size() > 0) {
										list.remove(notification);
									}
								}
								Bitmap bitmap = notification.getIcon();
								if (bitmap != null) {
									boolean bool2 = bitmap.isRecycled();
									if (!bool2) {
										bitmap.recycle();
									}
								}
							}
						}
					}
					this.byGroup.remove(key);
				}
			} finally {
				lock.unlock();
			}
		}
		return result;
	}

	/**
	 * Unlike removeGroup, this leaves the icon unrecycled.
	 */
	public final int remove(final NotificationInfo notification) {
		int size = -1;
		if (notification != null) {
			lock.lock();
			try {
				if (this.byId.containsKey(notification.getCount())) {
					((Set) this.byId.get(notification.getCount())).remove(notification);
				}
				String key = groupKey(notification);
				if (this.byGroup.containsKey(key)) {
					Set groupSet = (Set) this.byGroup.get(key);
					groupSet.remove(notification);
					// This is the size left in the group; the group stays mapped even when it
					// becomes empty.
					size = groupSet.size();
				} else {
					size = 0;
				}
			} finally {
				lock.unlock();
			}
		}
		return size;
	}

	public final void add(final NotificationInfo notification) {
		if (notification != null) {
			lock.lock();
			try {
				if (!this.byId.containsKey(notification.getCount())) {
					this.byId.put(notification.getCount(), new LinkedHashSet());
				}
				((Set) this.byId.get(notification.getCount())).add(notification);
				String key = groupKey(notification);
				if (!this.byGroup.containsKey(key)) {
					this.byGroup.put(key, new HashSet());
				}
				((Set) this.byGroup.get(key)).add(notification);
			} finally {
				lock.unlock();
			}
		}
	}

	public final boolean contains(final NotificationInfo notification) {
		boolean contains = false;
		if (notification != null) {
			lock.lock();
			try {
				if (this.byId.containsKey(notification.getCount())) {
					contains = ((Set) this.byId.get(notification.getCount())).contains(notification);
				}
			} finally {
				lock.unlock();
			}
		}
		return contains;
	}

	/**
	 * Compares only ParsedResult entries and returns false when no stored entry with the same
	 * count matches. Against the newest match, it compares texts ignoring case when bCheckText is
	 * true, and otherwise uses ParsedResult.isDuplicate.
	 */
	public final boolean isDuplicate(final NotificationInfo notification, final boolean bCheckText) {
		boolean result = false;

		if (notification instanceof ParsedResult) {
			lock.lock();
			try {
				if (this.byId.containsKey(notification.getCount())) {
					Set list = (Set) this.byId.get(notification.getCount());
					if (list.size() > 0) {
						// Copying to an array lets the scan run backwards over the insertion
						// order.
						Object[] arrayOfObject = list.toArray();
						ParsedResult existingParsedResult = null;
						// Newest matching entry first.
						for (int i = arrayOfObject.length - 1; i >= 0; i--) {
							Object obj = arrayOfObject[i];
							if (!(obj instanceof ParsedResult) || !((ParsedResult) obj).matches(notification)) {
								continue;
							}
							existingParsedResult = (ParsedResult) obj;
							break;
						}
						if (existingParsedResult != null) {
							return bCheckText ? notification.getText().equalsIgnoreCase(existingParsedResult.getText()) : ((ParsedResult) notification).isDuplicate(existingParsedResult);
						}
					}
				}
			} finally {
				lock.unlock();
			}
		}
		return result;
	}
}
