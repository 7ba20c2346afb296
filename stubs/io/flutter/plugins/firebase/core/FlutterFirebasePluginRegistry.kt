// Stands in for the Flutter Firebase plugin registry: constants the plugins give per app.
package io.flutter.plugins.firebase.core

import appcore.CoreApp
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object FlutterFirebasePluginRegistry {
    val constants = HashMap<String, Any?>()

    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: CoreApp): Task<Map<String, Any?>?> = Tasks.forResult(HashMap(constants))
}
