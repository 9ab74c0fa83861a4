/*
 * Reads the free space of the data partition through StatFs.
 */
package com.pelvinex.core.func.storage;

import android.os.Environment;
import android.os.StatFs;

/** Free room on the data partition. */
public class StorageUtil {

    /** In KB. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division drops the remainder: 1500 bytes gives 1 KB, and anything under 1024
        // bytes gives 0.
        return stat.getAvailableBytes() / 1024;
    }
}
