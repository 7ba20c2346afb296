// Stands in for the ads SDK's client log.
package app.adlog;

import android.util.Log;

public final class AdLogger
{
	public static void warn(String message, Throwable e)
	{
		Log.w("Ads", message, e);
	}
}
