/*
 * Copies a future's outcome into a completer. For index 9, the value goes to the target's set and
 * the failure goes to its setException. Any other index ignores both. Only the completer's first
 * completion takes effect.
 */
package app.listeners;

import app.async.FutureCallback;
import app.completer.ResultCompleter;

public final class ListenerCallback implements FutureCallback
{
	private final Object target;
	private final int index;

	public ListenerCallback(Object target, int index)
	{
		this.target = target;
		this.index = index;
	}

	@Override
	public void onSuccess(Object result)
	{
		switch (index)
		{
		case 9:
			((ResultCompleter) target).set(result);
			break;
		}
	}

	@Override
	public void onFailure(Throwable t)
	{
		switch (index)
		{
		case 9:
			((ResultCompleter) target).setException(t);
			break;
		}
	}
}
