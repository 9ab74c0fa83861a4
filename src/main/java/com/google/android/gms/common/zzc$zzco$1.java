/*
 * Passes its constructor bytes to zzc$zzc and overrides b() to return zzc$zza.a applied to a
 * string literal.
 */
package com.google.android.gms.common;

final class zzc$zzco$1 extends zzc$zzc {

    zzc$zzco$1(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.zzc$zzc
    protected byte[] b() {
        return zzc$zza.a("");
    }
}
