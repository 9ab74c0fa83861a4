/*
 * Callback interface that takes a single Result object.
 */
package com.cmcm.onews.core;

public interface ResultListener {
    public void onResult(Result result);
}
