// Stands in for the ads SDK's request dispatcher: holds the requests it handled.
package app.admob;

import android.content.Context;

import java.util.ArrayList;

public class AdDispatcher
{
	public boolean async;
	public final ArrayList<String> handled = new ArrayList<>();

	public boolean shouldRunAsync(Context context, String adUnitId, String payload)
	{
		return async;
	}

	public void handle(Context context, String adUnitId, String payload)
	{
		handled.add(adUnitId + ":" + payload);
	}
}
