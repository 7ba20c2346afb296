// Stands in for CameraX's device quirks, found by class (all and quirks are the same set).
package quirks

object DeviceQuirks {
    var quirks = QuirkSet(emptyList())
    val all get() = quirks
}
