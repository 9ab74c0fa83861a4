/*
 * Collects compressed image bytes in a buffer that starts at 256 KiB and grows as needed, then
 * hands out the backing array without copying it.
 */
package com.telbenex.launcher.wallpaper;

import java.io.ByteArrayOutputStream;

/**
 * A byte buffer an image is compressed into, read back without a copy.
 */
class JpegBuffer extends ByteArrayOutputStream {

    JpegBuffer() {
        super(256 * 1024);
    }

    /** The buffer itself; its first size() bytes are the image. */
    byte[] getBuffer() {
        // Bytes past size() are leftovers from growth and must not be read as image data.
        return buf;
    }
}
