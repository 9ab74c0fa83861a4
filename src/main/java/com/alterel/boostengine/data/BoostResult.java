/*
 * Holds a result list guarded by a single lock, with every access going through mLock. Subclasses
 * implement the two Locked hooks, which always run while that lock is held.
 */
package com.alterel.boostengine.data;

import java.util.List;

public abstract class BoostResult {

    protected List mData = null;
    protected Object mLock = new Object();

    public List getData() {
        synchronized (mLock) {
            return mData;
        }
    }
    public void updateData(List data) {
        synchronized (mLock) {
            mData = data;
            // The hook runs after the new list is assigned, so the subclass sees the replacement,
            // including a null list.
            updateDataLocked();
        }
    }
    public void removeData(Object data) {
        synchronized (mLock) {
            removeDataLocked(data);
        }
    }

    public boolean isDataValid() {
        synchronized (mLock) {
            return mData != null;
        }
    }

    protected abstract void updateDataLocked();
    protected abstract void removeDataLocked(Object data);
}
