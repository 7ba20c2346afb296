// Stands in for the Flutter Crashlytics plugin.
package crashplugin

import appcore.CoreApp

class CrashReportingPlugin {
    /** Set explicitly, or null to follow the app's data collection default. */
    var collectionEnabled: Boolean? = null

    companion object {
        @JvmStatic
        fun isCollectionEnabled(plugin: CrashReportingPlugin, app: CoreApp) =
            plugin.collectionEnabled ?: app.dataCollectionDefault()
    }
}
