/*
 * Static helpers around ListenableFuture: attaching success and failure callbacks, combining lists
 * of futures, reading finished results without being cut short by interrupts, and chaining
 * transforms. Callbacks from addCallback run as a TaskRunnable of type 0, which reads the result
 * through getDone.
 */
package app.async;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.adapter.FutureAdapter;
import app.completer.ResultCompleter;
import app.executor.Executors;
import app.jobs.CancelRunnable;
import app.listeners.ListenerCallback;
import app.scheduler.Scheduler;

import androidx.core.util.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class FutureHelpers
{
	public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor)
	{
		Objects.requireNonNull(callback);
		// The listener fires only after completion, so type 0 of TaskRunnable can call getDone
		// without blocking.
		future.addListener(new TaskRunnable(0, future, callback), executor);
	}

	public static CombinedFuture allAsList(List futures)
	{
		// The list is copied, so later changes to the caller's list do not reach the combined
		// future. The true flag is the only difference from successfulAsList, which passes false.
		return new CombinedFuture(new ArrayList(futures), true, Executors.defaultScheduler());
	}

	public static Object getDone(ListenableFuture future) throws ExecutionException
	{
		// Precondition: the future must already be done, or IllegalStateException is thrown with
		// the future's string form. This means the get below never waits.
		Preconditions.checkState(future.isDone(), "Future was expected to be done, " + future);
		return getUninterruptibly(future);
	}

	public static Object getUninterruptibly(Future future) throws ExecutionException
	{
		Object result;
		boolean interrupted = false;
		// Calls get again after each interruption instead of giving up, and remembers that an
		// interrupt happened.
		while (true)
		{
			try
			{
				result = future.get();
				break;
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
			catch (Throwable e)
			{
				// Restores the swallowed interrupt before rethrowing ExecutionException or any
				// other failure.
				if (interrupted)
					Thread.currentThread().interrupt();
				throw e;
			}
		}
		// The interrupt flag is set once at the end, so two interrupts during the wait still leave
		// a single set flag.
		if (interrupted)
			Thread.currentThread().interrupt();
		return result;
	}

	public static ImmediateFuture immediateFuture(Object obj)
	{
		if (obj == null)
			return ImmediateFuture.NULL_RESULT;

		return new ImmediateFuture(obj, 0);
	}

	public static ListenableFuture nonCancellationPropagating(ListenableFuture future)
	{
		Objects.requireNonNull(future);
		if (future.isDone())
			return future;

		PropagatingResolver resolver = new PropagatingResolver(1, future);
		return FutureAdapter.toFuture(resolver);
	}

	public static void addCallbackDefaultExecutor(ListenableFuture future, ResultCompleter callback)
	{
		addCallbackMaybeCancel(true, future, callback, Executors.defaultScheduler());
	}

	public static void addCallbackMaybeCancel(boolean shouldCancel, ListenableFuture future, ResultCompleter consumer, Scheduler scheduler)
	{
		Objects.requireNonNull(future);
		Objects.requireNonNull(consumer);
		Objects.requireNonNull(scheduler);
		addCallback(future, new ListenerCallback(consumer, 9), scheduler);
		// When shouldCancel is true, a CancelRunnable holding the source future is attached as a
		// listener on the consumer.
		if (shouldCancel)
			consumer.addListener(new CancelRunnable(future, 4), Executors.defaultScheduler());
	}

	public static CombinedFuture successfulAsList(ArrayList futures)
	{
		return new CombinedFuture(new ArrayList(futures), false, Executors.defaultScheduler());
	}

	public static TransformFuture transform(ListenableFuture future, TransformFunction function, Executor executor)
	{
		TransformFuture output = new TransformFuture(function, future);
		// The TransformFuture is itself the listener, so the function is applied on the executor
		// after the input completes. The output is returned before that happens.
		future.addListener(output, executor);
		return output;
	}
}
