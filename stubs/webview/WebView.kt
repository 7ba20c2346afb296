// Stands in for the Flutter WebView plugin's client proxy and its channel replies.
package webview

class ProxyRegistrar(val messenger: Any) {
    fun codec(): Any? = null
}

class ProxyApi(val registrar: ProxyRegistrar)

class WebViewClientProxy(val api: ProxyApi)

class NoOpReply(val kind: Int)

class ReplyHandler(val kind: Int, val callback: NoOpReply)
