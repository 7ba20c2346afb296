// Stands in for a Sentry internal wrapper: a Messenger over a binder that is one, or any one value.
package io.sentry.internal.debugmeta;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerWrapper
{
	public final Messenger messenger;
	public final Object value;

	public MessengerWrapper(IBinder binder) throws RemoteException
	{
		String descriptor = binder.getInterfaceDescriptor();
		if (!"android.os.IMessenger".equals(descriptor))
			throw new RemoteException("Invalid interface descriptor: " + descriptor);
		messenger = new Messenger(binder);
		value = null;
	}

	public MessengerWrapper(Object value)
	{
		messenger = null;
		this.value = value;
	}
}
