/*
 * Static monitor that every SecurityCheckThread.run synchronizes on, so scans run one at a time.
 */
package com.telbenex.launcher.safe;

public class SecurityLock {
    public static final byte[] lock = new byte[0];
}
