package com.telbenex.launcher.plugin;

/**
 * Answers where a plugin's native library lies, for the class loader that loads its code.
 */
public interface NativeLibraryResolver {
    /** The library file's path for the short name, or null to let the loader search. */
    String findNativeLibrary(String name);
}
