/*
 * Caps the cached picture files at 200 by deleting the least recently added one; paths are kept in
 * insertion order in one process-wide set.
 */
package com.telbenex.business.sdk.bitmapcache;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The files the bitmap cache keeps pictures in, oldest first. Past MAX_FILES the oldest file is
 * deleted.
 */
public class DiskCache {
    static final int MAX_FILES = 200;

    private static final DiskCache INSTANCE = new DiskCache();

    /**
     * Starts empty in each process, so only paths added since then count toward the limit.
     */
    private final LinkedHashSet<String> files = new LinkedHashSet<String>();

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    /** A file used again moves to the end, as the newest. */
    public synchronized void addFile(String path) {
        files.remove(path);
        files.add(path);
        // Adding a 201st distinct path deletes the first path's file from disk and drops that path
        // from the set.
        while (files.size() > MAX_FILES) {
            Iterator<String> oldest = files.iterator();
            new File(oldest.next()).delete();
            oldest.remove();
        }
    }
}
