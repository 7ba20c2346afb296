// Stands in for the Flutter auth plugin's messages: a request naming its app, and a result.
package authmessages

class AuthRequest(val appName: String)

class ResultReceiver {
    var value: Any? = null
    var failure: Any? = null

    fun success(result: Any?) {
        value = result
    }

    fun error(error: Any?) {
        failure = error
    }
}
