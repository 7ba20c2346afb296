// Stands in for an Install Referrer request.
package app.callbacks;

public class ReferrerRequest
{
	public String packageName;
	public Measurement owner;
}
