/*
 * Names the three slots of a row: left, middle and right.
 */
package com.telbenex.launcher.theme;

public enum ColumnPosition {

    Left,
    Mid,
    Right;
}
