/*
 * Turns a Unicode code point into a string; code points above U+FFFF become a two-char surrogate
 * pair.
 */
package com.pelvinex.core.ui.cover.icon;

/** Glyphs of the cover's icon font, by code point. */
public class IconFont {

    public static String getIconString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
