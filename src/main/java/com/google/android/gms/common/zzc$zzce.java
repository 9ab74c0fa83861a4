/*
 * Static two-element zzc$zza array holding one zzc$zzce$1 and one zzc$zzce$2, each built from
 * zzc$zza.a("").
 */
package com.google.android.gms.common;

final class zzc$zzce {
    static final zzc$zza[] a = new zzc$zza[]{new zzc$zzce$1(zzc$zza.a("")), new zzc$zzce$2(zzc$zza.a(""))};
}
