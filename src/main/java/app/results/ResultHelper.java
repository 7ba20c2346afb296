package app.results;

import kotlin.ResultKt;

public final class ResultHelper
{
	// A failed Result in the form resumeWith takes.
	public static Object failure(Throwable e)
	{
		return ResultKt.createFailure(e);
	}
}
