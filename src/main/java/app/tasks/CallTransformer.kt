package app.tasks

/** Turns the network call into what the service method hands out. */
fun interface CallTransformer {
    fun transform(call: NetworkCall): Any?
}
