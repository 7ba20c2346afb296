// Stands in for a callback-to-future adapter.
package completer

import concurrent.CompleterFuture

object FutureBuilder {
    /** A future the resolver completes; a throwing resolver fails it. */
    fun create(resolver: (CompleterFuture) -> Unit) = CompleterFuture().also {
        try {
            resolver(it)
        } catch (e: Exception) {
            it.setException(e)
        }
    }
}
