/*
 * Abstract base that keeps the PluginHost it was built with for subclasses to use.
 */
package com.telbenex.launcher.plugin;

public abstract class PluginWrapper {

    protected com.telbenex.launcher.plugin.PluginHost host;

    public PluginWrapper(com.telbenex.launcher.plugin.PluginHost host) {
        this.host = host;
    }
}
