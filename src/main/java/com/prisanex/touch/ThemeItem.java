/*
 * Mutable holder whose only field, alias, is public and starts out null.
 */
package com.prisanex.touch;

/**
 * A theme as it is listed, under its alias.
 */
public class ThemeItem {
    public String alias;
}
