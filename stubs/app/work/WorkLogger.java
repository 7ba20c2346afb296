// Stands in for WorkManager's logger.
package app.work;

import android.util.Log;

public final class WorkLogger
{
	private static final WorkLogger INSTANCE = new WorkLogger();

	public static WorkLogger get()
	{
		return INSTANCE;
	}

	public void debug(String tag, String message)
	{
		Log.d(tag, message);
	}
}
