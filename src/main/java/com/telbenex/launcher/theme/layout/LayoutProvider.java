/*
 * Chooses the LayoutSpec; a null result makes LayoutHelper use theme_detail_head.
 */
package com.telbenex.launcher.theme.layout;

public interface LayoutProvider {
    LayoutSpec getLayoutSpec();
}
