package app.tasks

import okhttp3.Call

/** A service method: invoke builds the network call and adapt hands it out. */
abstract class RequestMethod(
    private val template: RequestTemplate,
    private val factory: Call.Factory,
    private val converter: ResponseConverter
) {
    fun invoke(args: Array<Any?>): Any? = adapt(NetworkCall(template, args, factory, converter), args)

    abstract fun adapt(networkCall: NetworkCall, args: Array<Any?>): Any?
}
