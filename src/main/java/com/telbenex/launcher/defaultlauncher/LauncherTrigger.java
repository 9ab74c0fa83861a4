/*
 * Names the only event that sets off the default-launcher check.
 */
package com.telbenex.launcher.defaultlauncher;

/**
 * What asks the default-launcher reminder to check: the launcher coming to the front.
 */
public enum LauncherTrigger {
    LauncherResume
}
