// Stands in for the ads SDK's initializer: holds the context it was initialized with.
package app.adsinit;

import android.content.Context;

public class AdsInitializer
{
	public final Object lock = new Object();
	public Context context;

	public void initialize(Context context)
	{
		this.context = context;
	}
}
