/*
 * Hands its constructor bytes to zzc$zzc, and its b() override returns zzc$zza.a called on a
 * string literal.
 */
package com.google.android.gms.common;

final class zzc$zzcp$1 extends zzc$zzc {

    zzc$zzcp$1(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.zzc$zzc
    protected byte[] b() {
        return zzc$zza.a("");
    }
}
