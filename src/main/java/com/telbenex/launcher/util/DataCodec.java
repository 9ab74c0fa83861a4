/*
 * Both public methods share one routine that differs only in cipher mode. Every failure comes back
 * as null, so a caller can't tell a wrong key from damaged data.
 */
package com.telbenex.launcher.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload codec of the layout service (Content-Encoding "cze"): AES in CBC mode with PKCS#5
 * padding. A null key or iv takes the codec's own, which both ends share, so what encode gives,
 * decode reads back. Plain Java, so the server side can use the same class.
 */
public final class DataCodec {
    private static final byte[] KEY = "cze.layout.codec".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "cze.layout.iv.16".getBytes(StandardCharsets.US_ASCII);

    private DataCodec() {
    }

    /** The encoded bytes, or null when data is null or the key or iv doesn't fit AES. */
    public static byte[] encode(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    /** The decoded bytes, or null when data is null or not what encode gave under this key. */
    public static byte[] decode(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        if (data == null) {
            return null;
        }
        try {
            // A new Cipher is made on each call, so concurrent callers share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A supplied key must be 16, 24 or 32 bytes and an iv 16 bytes, or init throws and the
            // result is null.
            cipher.init(mode, new SecretKeySpec(key == null ? KEY : key, "AES"),
                    new IvParameterSpec(iv == null ? IV : iv));
            // PKCS#5 padding always adds 1 to 16 bytes: 20 bytes encode to 32, and 16 bytes also
            // encode to 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
