// Stand-in for the crash reporter's version 3 settings transform: reads version and cache duration.
package app.callbacks

import org.json.JSONObject
import settings.SettingsSnapshot
import settings.SettingsTransform

class VersionThreeSettingsTransform(kind: Int) : SettingsTransform {
    override fun parse(timeSource: TimeSource, json: JSONObject): SettingsSnapshot = SettingsSnapshot(
        json.getInt("settings_version"),
        timeSource.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L
    )
}
