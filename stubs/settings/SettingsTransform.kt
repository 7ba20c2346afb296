// Stand-in for the crash reporter's settings JSON transform.
package settings

import app.callbacks.TimeSource
import org.json.JSONObject

interface SettingsTransform {
    fun parse(timeSource: TimeSource, json: JSONObject): SettingsSnapshot
}
