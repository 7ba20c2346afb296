// Stands in for the ads SDK's log.
package app.admob;

import android.util.Log;

public final class AdLog
{
	public static void logError(String message, Throwable e)
	{
		Log.e("Ads", message, e);
	}
}
