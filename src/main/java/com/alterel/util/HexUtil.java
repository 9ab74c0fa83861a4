/*
 * Converts hex text into a byte array.
 */
package com.alterel.util;

/**
 * Hex text and bytes.
 */
public class HexUtil {

    /** "0aff" gives {0x0a, (byte) 0xff}; two digits a byte, an odd last digit is dropped. */
    public static byte[] HexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair parses in base 16 and is cast to byte, so "ff" gives 255 and then -1; a
            // non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
