// Stand-in for Sentry's argument checks.
package checks

object Checks {
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw IllegalArgumentException(message)
}
