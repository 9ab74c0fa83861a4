/*
 * Shares one LayoutConfig instance, with mutable public defaults, across implementers.
 */
package com.telbenex.launcher;

public interface LayoutConfigProvider {
    final LayoutConfig defaultConfig = new LayoutConfig();
}
