package app.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ContinuationHelper
{
	// The continuation wrapped to resume through its context's dispatcher.
	public static Continuation<Object> intercepted(Continuation<Object> continuation)
	{
		return IntrinsicsKt.intercepted(continuation);
	}
}
