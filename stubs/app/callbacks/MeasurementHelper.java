// Stands in for measurement's settings: holds the interceptor and the enabled flag.
package app.callbacks;

public class MeasurementHelper extends ServiceHelper
{
	public EventInterceptor interceptor;
	public Boolean enabled;

	public void setMeasurementEnabled(Boolean enabled, boolean fromService)
	{
		this.enabled = enabled;
	}
}
