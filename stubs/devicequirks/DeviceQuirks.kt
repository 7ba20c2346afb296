// Stand-in for CameraX's device-wide quirks.
package devicequirks

import quirks.QuirkSet

object DeviceQuirks {
    var quirks = QuirkSet(emptyList())
}
