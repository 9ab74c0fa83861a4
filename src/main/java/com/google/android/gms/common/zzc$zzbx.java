/*
 * Holds a static two-element zzc$zza array, in order one zzc$zzbx$1 then one zzc$zzbx$2.
 */
package com.google.android.gms.common;

final class zzc$zzbx
{
  static final zzc$zza[] a = { new zzc$zzbx$1(zzc$zza.a("")), new zzc$zzbx$2(zzc$zza.a("")) };
}
