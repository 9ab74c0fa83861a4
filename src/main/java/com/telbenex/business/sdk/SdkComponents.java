/*
 * Host-supplied components: configureStats sets up the stats AdProvider and uses the package and
 * version names, alongside a color theme and a controller provider.
 */
package com.telbenex.business.sdk;

public interface SdkComponents {
    public AdProvider getStats();

    public RgbColor getColorTheme();

    public ControllerProvider getControllerProvider();

    public String getPackageName();

    public String getVersionName();
}
