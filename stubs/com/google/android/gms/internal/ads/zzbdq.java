// Stands in for an ads SDK flag: holds a value callers may change.
package com.google.android.gms.internal.ads;

public final class zzbdq<T>
{
	public static final zzbdq<Boolean> zzg = new zzbdq<>(false);

	public T value;

	public zzbdq(T value)
	{
		this.value = value;
	}

	public T zze()
	{
		return value;
	}
}
