/*
 * Maps a process name to 0 when it matches the package or is null, and to 1 otherwise.
 */
package com.telbenex.launcher.common.utils;

/**
 * Numbers the app's processes: 0 is the main one (named as the package), 1 any other.
 */
public class ProcessUtils {

    public static int getProcessIndex(String processName, String packageName) {
        if (processName == null || processName.equals(packageName)) {
            return 0;
        }
        return 1;
    }
}
