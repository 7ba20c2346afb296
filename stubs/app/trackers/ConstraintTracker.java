// Stands in for WorkManager's constraint tracker: holds the current state.
package app.trackers;

public class ConstraintTracker
{
	public Object currentState;
}
