/*
 * Class initialization fills a static two-element zzc$zza array with one zzc$zzco$1 and one
 * zzc$zzco$2.
 */
package com.google.android.gms.common;

final class zzc$zzco {

    static final zzc$zza[] a = new zzc$zza[]{
            new zzc$zzco$1(zzc$zza.a("")),
            new zzc$zzco$2(zzc$zza.a((""))),
    };
}
