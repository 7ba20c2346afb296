// Stands in for a cancellable continuation: resume resumes it at once on the calling thread (undispatched).
package app.events;

import kotlin.coroutines.Continuation;

public final class EventHandler
{
	private final Continuation<Object> continuation;

	public EventHandler(Continuation<Object> continuation)
	{
		this.continuation = continuation;
	}

	public void resume(Event dispatcher, Object value)
	{
		continuation.resumeWith(value);
	}
}
