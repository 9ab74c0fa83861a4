/*
 * A one-method callback; implementations receive a single boolean each time it is called.
 */
package com.cmcm.onews.ui;

/**
 * Told when a ripple's expansion ends; true when it was released by lifting the finger.
 */
public interface RippleCallback {
    void onFinish(boolean finished);
}
