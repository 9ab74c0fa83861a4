/*
 * Lists the possible answers to whether a download may use the network now.
 */
package com.telbenex.launcher.download;

/**
 * Whether a download may use the network now, and if not why.
 */
public enum NetworkStatus {
    OK,
    NO_CONNECTION,
    BLOCKED,
    CANNOT_USE_ROAMING,
    TYPE_DISALLOWED_BY_REQUESTOR
}
