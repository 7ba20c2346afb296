// Stands in for the Flutter Firebase core plugin: its app cache and messages.
package coreplugin

object CorePlugin {
    val appCache = HashMap<String, Any?>()

    fun optionsToPigeon(options: Any?) = options
}

class InitializeAppResponse {
    var name: String? = null
    var options: Any? = null
    var dataCollectionEnabled = false
    var pluginConstants: Map<String, Any?>? = null
}
