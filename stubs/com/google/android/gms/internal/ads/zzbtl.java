// Stands in for the ads SDK's error reporter: holds the last error and where it came from.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbtl
{
	public static final zzbtl instance = new zzbtl();

	public Throwable error;
	public String where;

	public static zzbtl zza(Context context)
	{
		return instance;
	}

	public void zzh(Throwable e, String where)
	{
		error = e;
		this.where = where;
	}

	public void zzw(Throwable e, String where)
	{
		zzh(e, where);
	}
}
