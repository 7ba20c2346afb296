// Stands in for FirebaseApp: apps by name, with their options.
package appcore

class CoreApp(val name: String?, val options: Any?) {
    var deleted = false
    var dataCollection = true

    init {
        // A taken name is replaced here; FirebaseApp's initializeApp throws instead.
        synchronized(apps) { apps[name] = this }
    }

    fun checkNotDeleted() = check(!deleted) { "FirebaseApp was deleted" }

    fun dataCollectionDefault() = dataCollection

    companion object {
        private val apps = HashMap<String?, CoreApp>()

        @JvmStatic
        fun forName(name: String?) =
            synchronized(apps) { apps[name] } ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")

        @JvmStatic
        fun defaultApp() = forName("[DEFAULT]")
    }
}
