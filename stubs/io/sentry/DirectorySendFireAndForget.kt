// Stand-in for the sender that Sentry's fire-and-forget factory builds for a cache directory: its own
// builder takes a type that only Sentry's package can reach.
package io.sentry

import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget
import java.io.File

class DirectorySendFireAndForget(
    private val logger: ILogger,
    private val dirPath: String,
    private val sender: EnvelopeSender,
    private val dir: File
) : SendFireAndForget {
    override fun send() {
        logger.log(SentryLevel.DEBUG, "Started processing cached files from %s", dirPath)
        sender.processDirectory(dir)
        logger.log(SentryLevel.DEBUG, "Finished processing cached files from %s", dirPath)
    }
}
