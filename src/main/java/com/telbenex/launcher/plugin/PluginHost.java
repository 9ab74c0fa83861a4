/*
 * Marker interface with no methods; PluginManager implements it and PluginWrapper holds one.
 */
package com.telbenex.launcher.plugin;

public interface PluginHost {
}
