// Stands in for a messaging IPC connection: holds its messenger, state and queued requests.
package app.jobs;

import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

import io.sentry.internal.debugmeta.MessengerWrapper;

public class MessengerConnection
{
	public final Client client;
	public final ArrayDeque<Message> requests = new ArrayDeque<>();
	public MessengerWrapper messenger;
	public int state;
	public String failure;

	public MessengerConnection(ScheduledExecutorService executor)
	{
		client = new Client(executor);
	}

	public synchronized void fail(int code, String reason)
	{
		failure = reason;
	}

	public synchronized void sendRequests()
	{
		try
		{
			while (!requests.isEmpty())
				messenger.messenger.send(requests.poll());
		}
		catch (RemoteException e)
		{
			fail(2, e.getMessage());
		}
	}

	public static final class Client
	{
		public final ScheduledExecutorService executor;

		Client(ScheduledExecutorService executor)
		{
			this.executor = executor;
		}
	}
}
