/*
 * The class loader builds INSTANCE on first access to this holder, once, under the JVM's class
 * initialization lock.
 */
package com.telbenex.business.sdk.balloon;

/**
 * Holds the one BalloonController, made when first asked for.
 */
class BalloonControllerHolder {
    static final BalloonController INSTANCE = new BalloonController();
}
