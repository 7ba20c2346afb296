package camera.pigeon

import reporting.Reporter

object ChannelErrors {
    // Reports that the named channel could not be reached; name is the label the channel is passed under.
    fun connectionError(channel: String, name: String, code: String, message: String, details: String) {
        Reporter.report(PigeonError(code, message, details))
    }
}
