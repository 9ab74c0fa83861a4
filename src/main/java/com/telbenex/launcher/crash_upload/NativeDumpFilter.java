/*
 * Accepts names ending in _b.zip or _r.zip and rejects a null name.
 */
package com.telbenex.launcher.crash_upload;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The packed minidumps waiting in the native crash folder: "_b.zip" (browser process) and
 * "_r.zip" (renderer process).
 */
class NativeDumpFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename != null && (filename.endsWith("_b.zip") || filename.endsWith("_r.zip"));
    }
}
