/*
 * Writes each file as one entry named by its file name, reading each file whole into memory.
 */
package com.telbenex.launcher.crash_upload;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive, each under its own name.
 */
class ZipHelper {

    /** False when a file can't be read or the archive can't be written; a failed archive is removed. */
    static boolean zip(File[] files, File archive) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
            return true;
        } catch (Exception e) {
            // try-with-resources has already closed the stream by this point, so the partial
            // archive can be deleted; duplicate entry names or a null array also end up here.
            archive.delete();
            return false;
        }
    }
}
