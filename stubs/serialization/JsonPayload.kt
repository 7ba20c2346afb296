// Stand-in for the auth SDK's JSON-writable payload.
package serialization

import android.util.JsonWriter

interface JsonPayload {
    fun writeJson(writer: JsonWriter)
}
