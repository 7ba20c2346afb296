package app.async;

import app.completer.ResultCompleter;
import app.executor.Executors;

import com.google.common.util.concurrent.ListenableFuture;

public final class PropagatingResolver
{
	private final int index;
	private final Object source;

	public PropagatingResolver(int index, Object source)
	{
		this.index = index;
		this.source = source;
	}

	public void attach(ResultCompleter completer)
	{
		switch (index)
		{
		case 1:
			// The completer follows the source, but cancelling it leaves the source running.
			FutureHelpers.addCallbackMaybeCancel(false, (ListenableFuture) source, completer, Executors.defaultScheduler());
			break;
		}
	}
}
