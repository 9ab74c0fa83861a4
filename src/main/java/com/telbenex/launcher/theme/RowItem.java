/*
 * Wraps an IconTriple of themes and adds an optional header. The header constructor leaves all
 * three themes null, and the three-theme constructor leaves the header null, so a row is always
 * one or the other.
 */
package com.telbenex.launcher.theme;

/**
 * One row of a theme list: up to three themes (primary, secondary, tertiary), or a group's header
 * row, which holds the group alone.
 */
public class RowItem extends IconTriple {

    private final ThemeItem header;

    public RowItem(ThemeItem header) {
        super(null, null, null);
        this.header = header;
    }

    public RowItem(ThemeItem first, ThemeItem second, ThemeItem third) {
        super(first, second, third);
        this.header = null;
    }

    public ThemeItem getHeader() {
        return header;
    }

    public ThemeItem getPrimary() {
        return getFirst();
    }

    public ThemeItem getSecondary() {
        return getSecond();
    }

    public ThemeItem getTertiary() {
        return getThird();
    }
}
