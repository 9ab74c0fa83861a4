package com.telbenex.launcher.customitem;

/**
 * The unread-messages plugin's shortcut, standing in for the plugin app
 * (com.telbenex.launcher.plugin.unread) until it is installed. Only its type is in the build; the
 * item itself comes with CustomShortcutFactory.
 */
public abstract class MessageSpiritShortcutInfo extends CustomShortcutItem {
    public static final String CLASS_NAME = "com.telbenex.launcher.customitem.MessageSpiritShortcutInfo";
}
