/*
 * Subclass of zzc$zzc that forwards its bytes to the superclass and overrides b() to return a
 * zzc$zza.a result.
 */
package com.google.android.gms.common;

final class zzc$zzbw$1
  extends zzc$zzc
{
  zzc$zzbw$1(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return zzc$zza.a("");
  }
}
