// Stand-in for the ads SDK's overlay state: holds the token, data and the callbacks dispatched.
package overlay

class OverlayState {
    var overlayToken: String? = null
    var overlayData: Any? = null
    var overlayActive = false
    val callbacks = mutableListOf<Pair<String, Map<*, *>>>()
}
