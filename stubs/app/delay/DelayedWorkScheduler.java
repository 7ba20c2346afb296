// Stands in for WorkManager's delayed work tracker: hands due work to its scheduler.
package app.delay;

import java.util.ArrayList;
import java.util.Collections;

import androidx.work.impl.model.WorkSpec;

public class DelayedWorkScheduler
{
	public static final String TAG = "DelayedWorkTracker";

	public final Scheduler scheduler = new Scheduler();

	// Holds the work it was given.
	public static final class Scheduler
	{
		public final ArrayList<WorkSpec> scheduled = new ArrayList<>();

		public void schedule(WorkSpec[] specs)
		{
			Collections.addAll(scheduled, specs);
		}
	}
}
