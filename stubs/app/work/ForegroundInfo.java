// Stands in for WorkManager's foreground info.
package app.work;

public class ForegroundInfo
{
}
