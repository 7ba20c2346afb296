/*
 * Hands out one shared scheduler, created when the class loads.
 */
package app.executor;

import app.scheduler.Scheduler;

public final class Executors
{
	private static final Scheduler DEFAULT = new Scheduler();

	public static Scheduler defaultScheduler()
	{
		return DEFAULT;
	}
}
