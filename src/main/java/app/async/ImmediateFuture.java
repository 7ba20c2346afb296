package app.async;

import app.completer.ResultCompleter;

// A future done from the start with the value given.
public final class ImmediateFuture extends ResultCompleter
{
	public static final ImmediateFuture NULL_RESULT = new ImmediateFuture(null, 0);

	// Kind 0, a value, is the only kind built.
	public ImmediateFuture(Object value, int kind)
	{
		set(value);
	}
}
