/*
 * Creates one ShortcutRegistry when the class is initialised and shares it.
 */
package com.telbenex.launcher.upgrade;

/**
 * Holds the one ShortcutRegistry.
 */
class StyleAdapter {
    static final ShortcutRegistry instance = new ShortcutRegistry();
}
