// Stands in for Sentry's internal state check.
package io.sentry.config;

public final class a_2
{
	public static void j(String message, boolean condition)
	{
		if (!condition)
			throw new IllegalStateException(message);
	}
}
