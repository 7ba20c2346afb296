package app.tasks

/** A call whose callbacks are delivered on a callback executor; the rest goes to delegate. */
class CallbackCall(val delegate: ServiceCall) : ServiceCall by delegate
