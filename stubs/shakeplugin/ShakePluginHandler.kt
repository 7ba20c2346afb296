// Stand-in for the Flutter plugin and its method channel: holds the calls made.
package shakeplugin

class ShakePluginHandler {
    class Channel {
        val calls = mutableListOf<Pair<String, Any?>>()

        fun invokeMethod(method: String, arguments: Any?, callback: Any?) {
            calls.add(method to arguments)
        }
    }

    val channel = Channel()
}
