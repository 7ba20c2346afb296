// Stands in for the ads SDK's config.
package app.adsinit;

import com.google.android.gms.internal.ads.zzbdq;

public final class AdsConfig
{
	public static final AdsConfig instance = new AdsConfig();

	public final zzbdq<Boolean> flags = new zzbdq<>(false);
}
