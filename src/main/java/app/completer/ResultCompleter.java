/*
 * A one-shot future. The first call to set, setException or cancel wins under the object's lock.
 * That call wakes any threads blocked in get, then runs each queued listener on the listener's own
 * executor. Later completions return false and leave the result unchanged. A listener added after
 * completion runs straight away on its executor.
 */
package app.completer;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.util.concurrent.ListenableFuture;

// A future completed once, by set, setException or cancel.
public class ResultCompleter implements ListenableFuture
{
	/**
	 * Each entry pairs a listener with the executor it runs on.
	 */
	private final ArrayList<Object[]> listeners = new ArrayList<>();
	private boolean done;
	private boolean cancelled;
	private Object value;
	private Throwable failure;

	@Override
	public void addListener(Runnable listener, Executor executor)
	{
		synchronized (this)
		{
			if (!done)
			{
				listeners.add(new Object[]{listener, executor});
				return;
			}
		}
		// This runs outside the lock, so the listener does not hold this future's monitor while it
		// executes.
		executor.execute(listener);
	}

	public boolean set(Object result)
	{
		return complete(result, null, false);
	}

	public boolean setException(Throwable e)
	{
		return complete(null, e, false);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning)
	{
		// mayInterruptIfRunning has no effect; cancel only completes the future as cancelled.
		return complete(null, null, true);
	}

	private boolean complete(Object result, Throwable e, boolean cancel)
	{
		synchronized (this)
		{
			// Only the first completion counts. For example, a set after cancel returns false and
			// its value is dropped.
			if (done)
				return false;
			done = true;
			value = result;
			failure = e;
			cancelled = cancel;
			// Wakes threads waiting in either get method.
			notifyAll();
		}
		// Listeners added from here on run at once, so this list no longer changes.
		for (Object[] l : listeners)
			((Executor) l[1]).execute((Runnable) l[0]);
		listeners.clear();
		return true;
	}

	@Override
	public synchronized boolean isDone()
	{
		return done;
	}

	@Override
	public synchronized boolean isCancelled()
	{
		return cancelled;
	}

	@Override
	public synchronized Object get() throws InterruptedException, ExecutionException
	{
		// The loop re-checks done, because wait can return before completion.
		while (!done)
			wait();
		return result();
	}

	@Override
	public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
	{
		// The deadline is fixed once, so each wakeup waits only for the time left.
		long end = System.nanoTime() + unit.toNanos(timeout);
		while (!done)
		{
			long left = end - System.nanoTime();
			if (left <= 0)
				throw new TimeoutException();
			// timedWait releases the lock while waiting, which lets complete acquire it.
			TimeUnit.NANOSECONDS.timedWait(this, left);
		}
		return result();
	}

	private Object result() throws ExecutionException
	{
		// Cancellation is checked first, so a cancelled future reports neither a value nor a
		// failure.
		if (cancelled)
			throw new CancellationException();
		if (failure != null)
			throw new ExecutionException(failure);
		return value;
	}
}
