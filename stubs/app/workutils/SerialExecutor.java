// Stands in for WorkManager's serial executor: runs tasks one at a time, in order, on its executor.
package app.workutils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.async.TaskRunnable;

public class SerialExecutor implements Executor
{
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
	private final Executor executor;
	private Runnable active;

	public SerialExecutor(Executor executor)
	{
		this.executor = executor;
	}

	@Override
	public synchronized void execute(Runnable task)
	{
		tasks.add(new TaskRunnable(22, this, task));
		if (active == null)
			scheduleNext();
	}

	public void executeOnBackground(Runnable task)
	{
		execute(task);
	}

	public synchronized void scheduleNext()
	{
		active = tasks.poll();
		if (active != null)
			executor.execute(active);
	}
}
