/*
 * Combines several futures into one list-valued future. Each input gets a listener on the given
 * scheduler. The listener stores the input's value at the input's own index and counts down the
 * shared remaining total. The listener that brings the total to zero completes the future with a
 * copy of the array.
 */
package app.async;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.completer.ResultCompleter;
import app.scheduler.Scheduler;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The list of its inputs' values, in order. With allMustSucceed the first failure fails it;
 * otherwise a failed input gives null.
 */
public final class CombinedFuture extends ResultCompleter
{
	private final Object[] values;
	private int remaining;

	public CombinedFuture(List futures, boolean allMustSucceed, Scheduler scheduler)
	{
		values = new Object[futures.size()];
		remaining = values.length;
		// With no inputs, no listener would ever count down, so the future completes at once with
		// an empty list.
		if (remaining == 0)
			set(new ArrayList());
		for (int i = 0; i < values.length; i++)
		{
			ListenableFuture input = (ListenableFuture) futures.get(i);
			int index = i;
			input.addListener(() -> collect(index, input, allMustSucceed), scheduler);
		}
	}

	private void collect(int index, ListenableFuture input, boolean allMustSucceed)
	{
		try
		{
			values[index] = FutureHelpers.getDone(input);
		}
		catch (ExecutionException | RuntimeException e)
		{
			if (allMustSucceed)
			{
				// The ExecutionException is unwrapped so callers see the input's own failure.
				// Later failures find the future already done and change nothing.
				setException(e instanceof ExecutionException ? e.getCause() : e);
				return;
			}
		}
		boolean last;
		synchronized (this)
		{
			// The decrement is made under the lock so that inputs finishing on different threads
			// cannot both see zero or both miss it.
			last = --remaining == 0;
		}
		if (last)
			set(new ArrayList(Arrays.asList(values)));
	}
}
