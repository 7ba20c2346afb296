package app.tasks

import okhttp3.Request

/** The HTTP method and URL of one service method; {0}, {1}... in the URL take the call's arguments. */
class RequestTemplate(val method: String, val url: String) {
    fun create(args: Array<Any?>): Request {
        var built = url
        args.forEachIndexed { i, arg -> built = built.replace("{$i}", arg.toString()) }
        return Request.Builder().url(built).method(method, null).build()
    }
}
