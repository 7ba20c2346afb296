// Stands in for a Flutter channel reply callback.
package media

interface ChannelHandler {
    fun onReply(response: Any?)
}
