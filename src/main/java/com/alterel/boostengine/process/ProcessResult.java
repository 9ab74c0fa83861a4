/*
 * Adds no refresh step, and removing an item drops it from mData.
 */
package com.alterel.boostengine.process;

import com.alterel.boostengine.data.BoostResult;

/**
 * The processes a memory scan found (ProcessModel).
 */
public class ProcessResult extends BoostResult {

    @Override
    protected void updateDataLocked() {
    }

    @Override
    protected void removeDataLocked(Object data) {
        // A removal before any data has been set does nothing.
        if (mData != null) {
            mData.remove(data);
        }
    }
}
