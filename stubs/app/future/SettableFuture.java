// Stands in for WorkManager's settable future.
package app.future;

import app.async.FutureHelpers;
import app.completer.ResultCompleter;
import app.executor.Executors;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableFuture extends ResultCompleter
{
	// Completes as the other future does.
	public void setFuture(ListenableFuture other)
	{
		FutureHelpers.addCallbackMaybeCancel(false, other, this, Executors.defaultScheduler());
	}
}
