// Stand-in for CameraX's torch-for-3A quirk, holding the camera's available AE modes.
package androidx.camera.camera2.internal.compat.quirk

class TorchFlashRequiredFor3aUpdateQuirk(val availableAeModes: IntArray)
