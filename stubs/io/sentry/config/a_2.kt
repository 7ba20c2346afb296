// Stands in for a Sentry-internal precondition helper.
package io.sentry.config

object a_2 {
    /** Throws IllegalStateException with the message unless the condition holds. */
    @JvmStatic
    fun j(message: String, condition: Boolean) = check(condition) { message }
}
