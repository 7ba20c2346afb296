// Stands in for CameraX's device quirks, by class.
package quirks

object DeviceQuirks {
    val all = HashMap<Class<*>, Any>()
}
