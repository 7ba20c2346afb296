// Stands in for an ML Kit model task: released once its resource is no longer shared.
package com.google.android.gms.internal.mlkit_common;

public final class zzrr
{
	public boolean released;

	public static void zza()
	{
	}

	public void zzc()
	{
		released = true;
	}
}
