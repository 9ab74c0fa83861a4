package com.telbenex.launcher;

/**
 * Marks a home-screen item that is built in rather than an installed app, so its icon is keyed by
 * its class instead of a launch intent.
 */
public interface SpecialItemInfo {
}
