// Stands in for an async task loader: its current task, the one being cancelled, and its data.
package app.loaders;

import app.livedata.LoaderData;
import app.loader.LoadTask;

public class TaskLoader
{
	public LoadTask task;
	public LoadTask cancellingTask;
	public boolean abandoned;
	public LoaderData data;

	// Starts the current task once no cancelled one is still running.
	public void executePendingTask()
	{
		if (cancellingTask == null && task != null)
			task.status = 2;
	}
}
