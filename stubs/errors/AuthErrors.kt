// Stands in for the Flutter auth plugin's error mapping.
package errors

object AuthErrors {
    fun noCurrentUser() = IllegalStateException("NO_CURRENT_USER: No user currently signed in.")

    fun fromException(exception: Exception): Exception = exception
}
