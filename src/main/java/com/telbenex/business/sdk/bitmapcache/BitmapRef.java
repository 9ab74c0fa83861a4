/*
 * Weakly holds a bitmap and is enqueued on the given queue once the bitmap is collected; it
 * carries an integer key.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to a GL icon view's default bitmap; the id lets a collected entry be dropped
 * from the map.
 */
class BitmapRef extends WeakReference {
    /**
     * Still readable after get() returns null, so it names the entry whose bitmap was collected.
     */
    private final int id;

    BitmapRef(int id, Bitmap bitmap, ReferenceQueue queue) {
        super(bitmap, queue);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
