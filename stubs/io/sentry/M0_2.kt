// Stand-in for Sentry's fire-and-forget sender factory and its cache path check.
package io.sentry

interface M0_2 {
    fun s(hub: IHub, options: SentryOptions): L0_2?

    companion object {
        fun u(dirPath: String?, logger: ILogger): Boolean {
            if (dirPath.isNullOrEmpty()) {
                logger.log(SentryLevel.INFO, "No cached dir path is defined in options.")
                return false
            }
            return true
        }
    }
}
