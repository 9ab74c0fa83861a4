/*
 * Holds a static one-element zzc$zza array containing a zzc$zzbw$1 instance.
 */
package com.google.android.gms.common;

final class zzc$zzbw
{
  static final zzc$zza[] a = { new zzc$zzbw$1(zzc$zza.a("")) };
}
