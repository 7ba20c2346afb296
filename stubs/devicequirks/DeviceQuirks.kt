// Stands in for CameraX device quirks: quirks.DeviceQuirks under this package's name.
package devicequirks

typealias DeviceQuirks = quirks.DeviceQuirks
