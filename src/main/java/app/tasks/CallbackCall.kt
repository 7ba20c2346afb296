package app.tasks

/** The call TaggedRunnable kinds 0 and 1 hand to a callback; it forwards to delegate. */
class CallbackCall(val delegate: ServiceCall) : ServiceCall by delegate
