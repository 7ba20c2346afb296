// Stands in for the ads SDK's client log (AdLog is the same log).
package app.adlog;

import android.util.Log;

public class AdLogger
{
	public static void warn(String message, Throwable e)
	{
		Log.w("Ads", message, e);
	}

	public static void logError(String message, Throwable e)
	{
		Log.e("Ads", message, e);
	}
}
