/*
 * Two static copies: one from file to file by path, which also makes the target's folders, and one
 * from stream to stream in 8 KB chunks.
 */
package com.telbenex.launcher.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies files.
 */
public class FileCopier {

    /** Copies from onto to, replacing it; to's folder is made when missing. */
    public static void copy(String from, String to) throws IOException {
        File target = new File(to);
        File parent = target.getParentFile();
        // A bare file name has no parent, so no folder is made; a failed mkdirs throws before any
        // byte is copied.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies what is left of in onto out; neither is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 only at the stream's end, and each pass writes just the n bytes that
        // were read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
