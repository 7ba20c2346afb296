// Stands in for measurement's current screen.
package app.callbacks;

public class ScreenEvent
{
	public long id;
	public String name;
	public String className;
}
