// Stand-in for CameraX's AE mode resolution: the mode if available, else ON (1), else OFF (0).
package cameracompat

object AeModes {
    fun resolveAeMode(available: IntArray, mode: Int): Int = when {
        mode in available -> mode
        1 in available -> 1
        else -> 0
    }
}
