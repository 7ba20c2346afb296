// Stands in for a Sentry internal messenger wrapper: takes only a binder that is a Messenger.
package io.sentry.internal.debugmeta;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public final class c_2
{
	public final Messenger a;

	public c_2(IBinder binder) throws RemoteException
	{
		String descriptor = binder.getInterfaceDescriptor();
		if (!"android.os.IMessenger".equals(descriptor))
			throw new RemoteException("Invalid interface descriptor: " + descriptor);
		a = new Messenger(binder);
	}
}
