/*
 * Same shape as zzc$zzbx$1, with its own b() override returning a zzc$zza.a result.
 */
package com.google.android.gms.common;

final class zzc$zzbx$2
  extends zzc$zzc
{
  zzc$zzbx$2(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return zzc$zza.a("");
  }
}
