// Stand-in for CameraX's API 28 capture session wrapper.
package capturesession

import android.hardware.camera2.CameraCaptureSession
import capturecompat.SessionCompatBase

class SessionCompatApi28(session: CameraCaptureSession, params: Any?) : SessionCompatBase(session, params)
