// Stand-in for CameraX's extra surface combinations quirk.
package androidx.camera.camera2.internal.compat.quirk

class ExtraSupportedSurfaceCombinationsQuirk
