// Stands in for Play services' internal state checks.
package com.google.android.gms.common.internal;

public final class O_2
{
	public static void j(String message, boolean condition)
	{
		if (!condition)
			throw new IllegalStateException(message);
	}

	public static void k(boolean condition)
	{
		if (!condition)
			throw new IllegalStateException();
	}
}
