// CameraX's device quirks (quirks.DeviceQuirks) under the name this package uses.
package devicequirks

typealias DeviceQuirks = quirks.DeviceQuirks
