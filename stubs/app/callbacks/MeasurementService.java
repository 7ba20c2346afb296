// Stands in for the remote measurement service.
package app.callbacks;

import android.os.RemoteException;

public interface MeasurementService
{
	void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}
