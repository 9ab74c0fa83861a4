/*
 * Declares one method that returns an untyped object on demand.
 */
package com.telbenex.launcher.external;

/**
 * Supplies objects.
 */
public interface ObjectSupplier {
    Object get();
}
