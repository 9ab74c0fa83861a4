/*
 * Uses the host loader as parent and falls back to the plugin loader, through the findClass
 * override, only when the parent cannot find a class.
 */
package com.telbenex.launcher.plugin;

/**
 * The class loader of an installed plugin: the launcher's classes first (so both sides share
 * the host's types), then the plugin package's own.
 */
class StyleAdapter extends ClassLoader {

    private final ClassLoader pluginLoader;

    StyleAdapter(ClassLoader hostLoader, ClassLoader pluginLoader) {
        super(hostLoader);
        this.pluginLoader = pluginLoader;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // ClassLoader.loadClass calls this only after the parent failed. A class that neither
        // loader has raises ClassNotFoundException from the plugin loader.
        return pluginLoader.loadClass(name);
    }
}
