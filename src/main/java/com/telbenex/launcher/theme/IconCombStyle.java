/*
 * Pairs each icon comb style with a fixed version string, read back through getVersion.
 */
package com.telbenex.launcher.theme;

public enum IconCombStyle {
    IconComb("2.0"),
    IconCombV2("4.0");

    private String version;

    private IconCombStyle(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }
}
