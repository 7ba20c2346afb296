// Stands in for an Ad Manager load request.
package app.adsmanager;

import app.ads.LoadRequest;

public class ManagerLoadRequest extends LoadRequest
{
}
