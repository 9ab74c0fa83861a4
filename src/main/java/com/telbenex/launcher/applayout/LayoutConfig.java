/*
 * Extends ItemInfo's container, screen and cell with a layout name, a position and enabled and
 * hidden flags.
 */
package com.telbenex.launcher.applayout;

public class LayoutConfig extends ItemInfo {
    public String layoutName;
    public int position;
    public boolean enabled;
    public boolean hidden;

    public LayoutConfig(int container, int screen, int cell) {
        super(container, screen, cell);
        position = 0;
        enabled = false;
        hidden = false;
    }
}
