package app.jobs;

import java.util.concurrent.Future;

import app.async.TaskRunnable;
import app.callbacks.ServiceConnector;

public final class CancelRunnable implements Runnable
{
	private final Object target;
	private final int index;

	public CancelRunnable(Object target, int index)
	{
		this.target = target;
		this.index = index;
	}

	@Override
	public void run()
	{
		switch (index)
		{
		case 4:
			// Cancelling a future that is already done changes nothing.
			((Future) target).cancel(true);
			break;
		case 12:
			// The retry of a failed measurement connection.
			((ServiceConnector) ((TaskRunnable) target).second).client.connectToService();
			break;
		}
	}
}
