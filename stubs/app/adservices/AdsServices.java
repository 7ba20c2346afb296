// Stands in for the ads SDK's services.
package app.adservices;

import com.google.android.gms.internal.ads.zzbtl;

import app.admob.AdDispatcher;

public final class AdsServices
{
	public static final AdsServices instance = new AdsServices();

	public final AdDispatcher dispatcher = new AdDispatcher();
	public final zzbtl errorReporter = zzbtl.instance;
}
