// Stands in for measurement's logger: holds what is logged as an error.
package app.callbacks;

import java.util.ArrayList;

public class Logger
{
	public final Channel errors = new Channel();

	public static final class Channel
	{
		public final ArrayList<String> lines = new ArrayList<>();

		public void log(String message)
		{
			lines.add(message);
		}

		public void logWithArgument(Object argument, String message)
		{
			lines.add(message + ": " + argument);
		}
	}
}
