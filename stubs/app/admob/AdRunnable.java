// Stands in for the ads SDK's background request: handled by the dispatcher.
package app.admob;

import app.adservices.AdsServices;

public final class AdRunnable implements Runnable
{
	private final AdRequest request;

	// The index picks nothing here.
	public AdRunnable(AdRequest request, int index)
	{
		this.request = request;
	}

	@Override
	public void run()
	{
		AdsServices.instance.dispatcher.handle(request.context, request.adUnitId, request.payload);
	}
}
