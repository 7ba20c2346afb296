// Stands in for Play services' connection result.
package app.status;

public class ConnectionStatus
{
	public final int errorCode;

	public ConnectionStatus(int errorCode)
	{
		this.errorCode = errorCode;
	}
}
