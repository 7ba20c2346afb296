// Stands in for the ads plugin's event bridge: holds its channel.
package app.bridge;

public class AdEventBridge
{
	public Object sender;
}
