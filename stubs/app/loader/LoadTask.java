// Stands in for a loader's background task; status 1 pending, 2 running, 3 finished.
package app.loader;

import java.util.concurrent.atomic.AtomicBoolean;

import app.loaders.TaskLoader;

public class LoadTask
{
	public final AtomicBoolean cancelled = new AtomicBoolean();
	public final TaskLoader loader;
	public int status = 1;

	public LoadTask(TaskLoader loader)
	{
		this.loader = loader;
	}
}
