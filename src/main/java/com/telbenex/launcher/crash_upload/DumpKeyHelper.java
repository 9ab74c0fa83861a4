/*
 * Builds a string from the exception class plus up to five stack frames, hashes it with MD5 and
 * returns the hex digest, all through one shared instance.
 */
package com.telbenex.launcher.crash_upload;

import java.security.MessageDigest;

/**
 * Makes a crash's dump key, which is the same for crashes of one kind: the MD5 of the exception's
 * class and its top stack frames (class, method, line).
 */
class DumpKeyHelper {
    private static final DumpKeyHelper instance = new DumpKeyHelper();
    private static final int FRAMES = 5;

    static DumpKeyHelper getInstance() {
        return instance;
    }

    String generateKey(Throwable ex, StackTraceElement[] stack) throws Exception {
        StringBuilder seed = new StringBuilder(ex.getClass().getName());
        for (int i = 0; i < stack.length && i < FRAMES; i++) {
            // A stack shorter than five frames contributes all of its frames.
            seed.append('|').append(stack[i].getClassName()).append('.').append(stack[i].getMethodName())
                    .append(':').append(stack[i].getLineNumber());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(seed.toString().getBytes("UTF-8"));
        StringBuilder key = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros and writes negative bytes as their unsigned value, so the
            // 16-byte digest always becomes 32 lowercase hex characters.
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }
}
