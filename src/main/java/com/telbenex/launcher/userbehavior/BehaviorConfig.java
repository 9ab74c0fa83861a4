/*
 * A single process-wide switch, on by default, that any code can change.
 */
package com.telbenex.launcher.userbehavior;

/**
 * Whether the user-behaviour logs (the crash logs among them) are written.
 */
public class BehaviorConfig {
    public static boolean enabled = true;
}
