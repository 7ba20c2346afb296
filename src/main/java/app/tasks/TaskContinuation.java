package app.tasks;

import kotlin.coroutines.Continuation;

// A suspended call's continuation.
public interface TaskContinuation extends Continuation<Object>
{
}
