// Stands in for the ads SDK's ad view: its controller loads only once an ad unit is set.
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout
{
	public final Controller controller = new Controller();

	public BaseAdView(Context context)
	{
		super(context);
	}

	public static final class Controller
	{
		public String adUnitId;
		public Object loaded;

		public void loadAd(Object params)
		{
			if (adUnitId == null)
				throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
			loaded = params;
		}
	}
}
