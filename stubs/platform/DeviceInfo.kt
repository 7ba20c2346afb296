// Stand-in for a media library's device info.
package platform

import android.os.Build

object DeviceInfo {
    val SDK_INT = Build.VERSION.SDK_INT
}
