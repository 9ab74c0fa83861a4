package com.google.android.gms.common;

/**
 * Stand-in for an internal type of Google Play services (not served): a certificate of the
 * signature check's tables, made from its bytes; b() gives the bytes it is compared by.
 */
abstract class zzc$zzc extends zzc$zza {
    final byte[] bytes;

    zzc$zzc(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
