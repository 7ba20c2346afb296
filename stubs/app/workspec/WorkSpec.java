// Stands in for WorkManager's work spec.
package app.workspec;

public class WorkSpec
{
	public final String id;
	public final String workerClassName;

	public WorkSpec(String id, String workerClassName)
	{
		this.id = id;
		this.workerClassName = workerClassName;
	}
}
