/*
 * Same shape as zzc$zzce$1: it forwards constructor bytes to zzc$zzc, and b() returns
 * zzc$zza.a("").
 */
package com.google.android.gms.common;

final class zzc$zzce$2 extends zzc$zzc {
    zzc$zzce$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return zzc$zza.a("");
    }
}
