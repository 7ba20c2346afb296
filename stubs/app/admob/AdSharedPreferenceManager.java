// Stands in for the ads SDK's stored preferences: holds each value and wakes waiters once loaded.
package app.admob;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.zzbyk;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdSharedPreferenceManager
{
	public final Object lock = new Object();
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public boolean loaded;
	public boolean useHttps;
	public boolean contentUrlOptedOut = true;
	public String contentUrlHashes;
	public boolean gadIdless;
	public boolean contentVerticalOptedOut = true;
	public String contentVerticalHashes;
	public int versionCode = -1;
	public zzbyk appSettings = new zzbyk("", 0L);
	public long appLastBackgroundTimeMs;
	public int requestInSessionCount = -1;
	public long firstAdRequestTimeMs;
	public Set<String> neverPoolSlots = new HashSet<>();
	public String displayCutout = "";
	public int appMeasurementNpa = -1;
	public int sdAppMeasureNpa = -1;
	public long sdAppMeasureNpaTimestamp;
	public String inspectorInfo = "{}";
	public boolean linkedDevice;
	public String linkedAdUnit = "";
	public String inspectorUiStorage = "{}";
	public String tcString = "";
	public int hasConsentForCookies = -1;
	public JSONObject nativeAdvancedSettings = new JSONObject();

	// Called with the lock held.
	public void notifyLoaded()
	{
		loaded = true;
		lock.notifyAll();
	}
}
