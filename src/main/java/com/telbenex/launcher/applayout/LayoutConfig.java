package com.telbenex.launcher.applayout;

public class LayoutConfig extends ItemInfo {
    public String layoutName;
    public int position;
    public boolean enabled;
    public boolean hidden;

    public LayoutConfig(int contianer, int screen, int cell) {
        super(contianer, screen, cell);
        position = 0;
        enabled = false;
        hidden = false;
    }
}
