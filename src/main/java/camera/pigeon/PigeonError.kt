package camera.pigeon

// An error a pigeon channel replies with: a code, a message and optional details.
class PigeonError(val code: String, message: String?, val details: Any?) : Throwable(message)
