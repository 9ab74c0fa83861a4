/*
 * Lets the balloon notify its right-hand adapter of a new picture.
 */
package com.telbenex.business.sdk.balloon;

/**
 * The balloon's right-hand adapter, told when the balloon's picture changed.
 */
interface StyleAdapter {
    void onBitmapChanged();
}
