// Stands in for measurement's worker thread.
package app.callbacks;

public class ServiceHelper
{
	public void checkOnWorkerThread()
	{
	}

	public void checkInitialized()
	{
	}
}
