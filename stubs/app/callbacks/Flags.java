// Stands in for measurement's config flags: each holds a value callers may change.
package app.callbacks;

public final class Flags
{
	public static final Flags RETRY_ON_ERROR = new Flags(false);
	public static final Flags RETRY_DELAY_MS = new Flags(60000L);

	public Object value;

	public Flags(Object value)
	{
		this.value = value;
	}

	public Object get(String appId)
	{
		return value;
	}

	public boolean isEnabled(String appId, Flags flag)
	{
		return (Boolean) flag.get(appId);
	}
}
