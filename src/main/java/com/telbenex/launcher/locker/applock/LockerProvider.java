/*
 * Plain holder with public fields and no logic; a new instance has null strings and priority 0.
 */
package com.telbenex.launcher.locker.applock;

/**
 * An app-lock app's provider, as AppLockChecker finds it: its authority, its package and the
 * priority it answers (set only on the chosen one).
 */
public class LockerProvider {
    public String authority;
    public String packageName;
    public float priority;
}
