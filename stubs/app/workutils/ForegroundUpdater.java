// Stands in for WorkManager's foreground updater: holds the foreground info set per work id.
package app.workutils;

import java.util.HashMap;
import java.util.UUID;

import androidx.work.ForegroundInfo;

public class ForegroundUpdater
{
	public final SerialExecutor taskExecutor;
	public final HashMap<UUID, ForegroundInfo> foreground = new HashMap<>();

	public ForegroundUpdater(SerialExecutor taskExecutor)
	{
		this.taskExecutor = taskExecutor;
	}
}
