// Stand-in for a Flutter plugin's method-call result: holds what it is given.
package channel

class ResultSink {
    var result: Any? = null
    var errorCode: String? = null
    var errorMessage: String? = null

    fun success(data: Any?) {
        result = data
    }

    fun error(details: Any?, code: String, message: String?) {
        result = details
        errorCode = code
        errorMessage = message
    }
}
