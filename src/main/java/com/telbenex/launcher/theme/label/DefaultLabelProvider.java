/*
 * Supplies a new ApplyTextLabel each time the label spec is asked for.
 */
package com.telbenex.launcher.theme.label;

/**
 * The detail page's button reads "apply".
 */
class DefaultLabelProvider implements LabelProvider {

    @Override
    public TextLabel getLabelSpec() {
        return new ApplyTextLabel();
    }
}
