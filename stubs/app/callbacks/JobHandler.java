// Stands in for measurement's job service callbacks.
package app.callbacks;

import android.app.job.JobParameters;

public interface JobHandler
{
	void finishJob(JobParameters params);
}
