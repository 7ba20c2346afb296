package app.async;

import java.util.concurrent.ExecutionException;

import app.completer.ResultCompleter;

import com.google.common.util.concurrent.ListenableFuture;

// Runs as the input's listener: completes with the function of the input's value, or the input's failure.
public final class TransformFuture extends ResultCompleter implements Runnable
{
	private final TransformFunction function;
	private final ListenableFuture input;

	public TransformFuture(TransformFunction function, ListenableFuture input)
	{
		this.function = function;
		this.input = input;
	}

	@Override
	public void run()
	{
		try
		{
			set(function.apply(FutureHelpers.getDone(input)));
		}
		catch (ExecutionException e)
		{
			setException(e.getCause());
		}
		catch (Throwable e)
		{
			setException(e);
		}
	}
}
