// Stands in for an ads SDK request.
package app.admob;

import android.content.Context;

public class AdRequest
{
	public Context context;
	public String adUnitId;
	public String payload;
}
