// Stands in for the ads SDK's background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzgbn implements Executor
{
	private final Executor executor;

	public zzgbn(Executor executor)
	{
		this.executor = executor;
	}

	@Override
	public void execute(Runnable task)
	{
		executor.execute(task);
	}
}
