// Stands in for WorkManager's constraint controller: hands each new value to its callback.
package app.constraints;

import java.util.function.Consumer;

public class ConstraintController
{
	public Object currentValue;
	public Consumer<Object> callback;

	public void updateCallback(Consumer<Object> callback, Object value)
	{
		if (callback != null)
			callback.accept(value);
	}
}
