// Stand-in for CameraX's capture session wrapper.
package capturecompat

import android.hardware.camera2.CameraCaptureSession

open class SessionCompatBase(val session: CameraCaptureSession, val params: Any?)
