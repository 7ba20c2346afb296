// Stands in for the Ad Manager ad view.
package app.adsmanager;

import android.content.Context;

import app.ads.BaseAdView;

public class ManagerAdView extends BaseAdView
{
	public ManagerAdView(Context context)
	{
		super(context);
	}
}
