// Stands in for a measurement result receiver.
package com.google.android.gms.internal.measurement;

public interface zzcy
{
	void zzb(Object result);
}
