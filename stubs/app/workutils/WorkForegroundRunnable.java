// Stands in for WorkManager's foreground step: the worker, its spec and the future it completes.
package app.workutils;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import app.future.SettableFuture;

public class WorkForegroundRunnable
{
	public static final String TAG = "WorkForegroundRunnable";

	public final SettableFuture future = new SettableFuture();
	public Context context;
	public WorkSpec workSpec;
	public ListenableWorker worker;
	public ForegroundUpdater foregroundUpdater;
}
