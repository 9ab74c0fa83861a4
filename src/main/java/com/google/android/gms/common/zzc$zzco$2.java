/*
 * Same shape as zzc$zzco$1: the constructor's bytes go to zzc$zzc, and b() returns zzc$zza.a of a
 * literal.
 */
package com.google.android.gms.common;

final class zzc$zzco$2 extends zzc$zzc {

    zzc$zzco$2(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.zzc$zzc
    protected byte[] b() {
        return zzc$zza.a("");
    }
}
