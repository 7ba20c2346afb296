// Stands in for measurement's service connection.
package app.callbacks;

public class ServiceConnector
{
	public Measurement client;
}
