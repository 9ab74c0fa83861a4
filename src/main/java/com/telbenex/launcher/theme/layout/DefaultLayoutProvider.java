/*
 * Supplies a new DefaultLayoutSpec each time the layout spec is asked for.
 */
package com.telbenex.launcher.theme.layout;

/**
 * The detail page's header is the standard one.
 */
class DefaultLayoutProvider implements LayoutProvider {

    @Override
    public LayoutSpec getLayoutSpec() {
        return new DefaultLayoutSpec();
    }
}
