/*
 * A DexClassLoader for plugin code that searches its parent before its own dex and asks a
 * NativeLibraryResolver, not the library search path, where native libraries are.
 */
package com.telbenex.launcher.plugin;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    private String dexPath;

    NativeLibraryResolver host;

    @Override
    public String findLibrary(String name) {
        return host.findNativeLibrary(name);
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String librarySearchPath, ClassLoader parent,
                             NativeLibraryResolver host) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.dexPath = dexPath;
        this.host = host;
    }


    /**
     * Parent-first order: already loaded, then parent, then this dex, so a class present in both
     * resolves to the parent's copy. A miss in the dex makes findClass throw
     * ClassNotFoundException.
     */
    @Override
    protected Class loadClass(String className, boolean resolve)
            throws ClassNotFoundException {

        // First, check if the class has already been loaded
        Class c = findLoadedClass(className);
        if (c == null) {

            // Try the parent class loader first
            try {
                c = getParent().loadClass(className);
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException thrown if class not found
                // from the non-null parent class loader
            }
            if (c == null) {
                c =  findClass(className);
            }

        }
        return c;
    }
}
