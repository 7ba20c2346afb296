// Stands in for the ads SDK's app settings: JSON and its update time.
package com.google.android.gms.internal.ads;

public final class zzbyk
{
	private final String json;
	private final long time;

	public zzbyk(String json, long time)
	{
		this.json = json;
		this.time = time;
	}

	public long zza()
	{
		return time;
	}

	public String zzc()
	{
		return json;
	}
}
