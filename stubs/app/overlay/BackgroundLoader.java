// Stands in for a window background loader: holds its target.
package app.overlay;

public class BackgroundLoader
{
	public Object target;
}
