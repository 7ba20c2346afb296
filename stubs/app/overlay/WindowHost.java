// Stands in for a window overlay's host activity.
package app.overlay;

import android.app.Activity;

public class WindowHost
{
	public Activity activity;
}
