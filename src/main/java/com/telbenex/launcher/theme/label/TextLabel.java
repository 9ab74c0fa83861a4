/*
 * Base label holding a string resource id, -1 until a subclass constructor sets it.
 */
package com.telbenex.launcher.theme.label;

abstract class TextLabel {
    protected int textId = -1;

    public int getTextId() {
        return textId;
    }
}
