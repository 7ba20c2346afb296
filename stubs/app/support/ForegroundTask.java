// Stands in for WorkManager's foreground update: records the info for the work, then completes.
package app.support;

import android.content.Context;

import java.util.UUID;

import app.future.SettableFuture;
import androidx.work.ForegroundInfo;
import app.workutils.ForegroundUpdater;

public final class ForegroundTask implements Runnable
{
	private final ForegroundUpdater updater;
	private final SettableFuture future;
	private final UUID id;
	private final ForegroundInfo info;

	// The context, index and flag pick nothing here.
	public ForegroundTask(ForegroundUpdater updater, SettableFuture future, UUID id, ForegroundInfo info, Context context, int index, boolean flag)
	{
		this.updater = updater;
		this.future = future;
		this.id = id;
		this.info = info;
	}

	@Override
	public void run()
	{
		updater.foreground.put(id, info);
		future.set(null);
	}
}
