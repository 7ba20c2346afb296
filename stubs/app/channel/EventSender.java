// Stands in for a Flutter method channel: holds the last call sent.
package app.channel;

public class EventSender
{
	public String method;
	public Object arguments;

	public void send(String method, Object arguments, Object result)
	{
		this.method = method;
		this.arguments = arguments;
	}
}
