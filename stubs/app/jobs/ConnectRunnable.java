// Stands in for a messaging connection step: sends the requests queued before it connected.
package app.jobs;

public final class ConnectRunnable implements Runnable
{
	private final MessengerConnection connection;

	// Index 0, the first step, is the only one.
	public ConnectRunnable(MessengerConnection connection, int index)
	{
		this.connection = connection;
	}

	@Override
	public void run()
	{
		connection.sendRequests();
	}
}
