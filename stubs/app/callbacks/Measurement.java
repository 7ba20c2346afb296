// Stands in for measurement's service client: holds the service, session and connection state.
package app.callbacks;

import android.content.ComponentName;

import java.util.concurrent.ScheduledExecutorService;

public class Measurement extends ServiceHelper
{
	public MeasurementService service;
	public Object component;
	public ScheduledExecutorService retryExecutor;
	public SessionInfo sessionInfo;
	public int completedCalls;
	public int failures;
	public int connects;

	public SessionInfo getSessionInfo(boolean create)
	{
		return sessionInfo;
	}

	public void runOnService(Runnable task)
	{
		task.run();
	}

	public void onServiceCallCompleted()
	{
		completedCalls++;
	}

	public static void onDisconnected(Measurement client, ComponentName name)
	{
		client.service = null;
	}

	public void handleConnectionFailure()
	{
		failures++;
	}

	public void connectToService()
	{
		connects++;
	}
}
