// Stands in for measurement's component: holds its parts.
package app.callbacks;

import android.content.Context;

public class AppComponent
{
	public Context context;
	public Logger logger;
	public ServiceHelper scheduler;
	public Flags config;
	public MeasurementHelper measurementHelper;
	public Measurement client;

	public Measurement getClient()
	{
		return client;
	}

	public static void ensureInitialized(Object part)
	{
		if (part == null)
			throw new IllegalStateException("Component not created");
	}

	public static void ensureNotNull(Object part)
	{
		ensureInitialized(part);
	}
}
