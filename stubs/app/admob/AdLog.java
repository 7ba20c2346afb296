// Stands in for the ads SDK's log: AdLogger under another name.
package app.admob;

import app.adlog.AdLogger;

public final class AdLog extends AdLogger
{
}
