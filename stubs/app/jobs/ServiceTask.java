// Stands in for a measurement service call: hands the session to the receiver.
package app.jobs;

import com.google.android.gms.internal.measurement.zzcy;

import app.callbacks.Measurement;
import app.callbacks.SessionInfo;

public final class ServiceTask implements Runnable
{
	private final SessionInfo session;
	private final zzcy receiver;

	// Index 12 is the only call; the client and flag are not read.
	public ServiceTask(int index, Measurement client, SessionInfo session, zzcy receiver, boolean flag)
	{
		this.session = session;
		this.receiver = receiver;
	}

	@Override
	public void run()
	{
		receiver.zzb(session);
	}
}
