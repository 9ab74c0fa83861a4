package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an internal type of Google Play services (not served): a certificate of its
 * signature check's tables, written from the project's copies of those tables alone.
 */
abstract class zzc$zza {

    /**
     * A certificate's bytes from the string that holds them, one byte a character.
     */
    static byte[] a(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
