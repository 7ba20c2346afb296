/*
 * Adapts a service method whose final argument is a coroutine continuation. The transformed call
 * is enqueued with MergedCallbacks, which resume a cancellable frame, and cancelling that frame
 * cancels the network call.
 */
package app.tasks

import bridge.MergedCallbacks
import cancellation.CancellableFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import okhttp3.Call

class SuspendCallAdapter(
    template: RequestTemplate,
    factory: Call.Factory,
    converter: ResponseConverter,
    val callAdapter: CallTransformer
) :
    RequestMethod(template, factory, converter) {
    override fun adapt(networkCall: NetworkCall, args: Array<Any?>): Any? {
        val call = callAdapter.transform(networkCall) as ServiceCall
        // A suspend function receives its continuation as its last argument, so an empty args
        // array throws here, outside the try.
        val frame = args[args.size - 1] as Continuation<Any?>
        return try {
            val cancellable = CancellableFrame(1, frame.intercepted())
            cancellable.invokeOnCancel { call.cancel() }
            call.enqueue(MergedCallbacks(cancellable, 6))
            cancellable.getResult()
        } catch (exception: Exception) {
            ServiceUtils.rethrowSuspending(exception, frame)
        }
    }
}
