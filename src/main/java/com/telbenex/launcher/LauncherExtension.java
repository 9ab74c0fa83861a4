/*
 * Subclass of AppInfo that adds no fields or behaviour of its own.
 */
package com.telbenex.launcher;

public class LauncherExtension extends AppInfo {
}
