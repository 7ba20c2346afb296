// Stand-in for the crash reporter's default settings transform: default values, whatever the JSON.
package app.callbacks

import org.json.JSONObject
import settings.SettingsSnapshot
import settings.SettingsTransform

class FallbackSettingsTransform(kind: Int) : SettingsTransform {
    override fun parse(timeSource: TimeSource, json: JSONObject): SettingsSnapshot =
        SettingsSnapshot(0, timeSource.currentTimeMillis() + 3600 * 1000L)
}
