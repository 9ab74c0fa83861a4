/*
 * Accepts any file name ending in .dmp and rejects a null name.
 */
package com.telbenex.launcher.crash_upload;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The native crash reporter's minidumps in the crash reports cache (*.dmp).
 */
class DumpFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename != null && filename.endsWith(".dmp");
    }
}
