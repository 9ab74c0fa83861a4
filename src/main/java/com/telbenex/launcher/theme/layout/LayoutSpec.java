/*
 * Supplies one layout resource id.
 */
package com.telbenex.launcher.theme.layout;

public interface LayoutSpec {
    int getLayoutId();
}
