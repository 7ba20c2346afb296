// Stands in for a Sentry internal wrapper: a Messenger over a binder that is one (a), or any one value (b).
package io.sentry.internal.debugmeta;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public final class c_2
{
	public final Messenger a;
	public final Object b;

	public c_2(IBinder binder) throws RemoteException
	{
		String descriptor = binder.getInterfaceDescriptor();
		if (!"android.os.IMessenger".equals(descriptor))
			throw new RemoteException("Invalid interface descriptor: " + descriptor);
		a = new Messenger(binder);
		b = null;
	}

	public c_2(Object value)
	{
		a = null;
		b = value;
	}
}
