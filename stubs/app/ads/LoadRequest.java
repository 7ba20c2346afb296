// Stands in for an ads SDK load request.
package app.ads;

public class LoadRequest
{
	public Object params;
}
