/*
 * A single switch for whether an icon view's picture file is kept on disk.
 */
package com.telbenex.business.sdk.bitmapcache;

/**
 * An icon view's local cache choice: when enabled, the file its picture was kept in is handed
 * to the DiskCache.
 */
class DiskOptions {
    boolean enabled;
}
