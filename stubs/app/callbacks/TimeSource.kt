// Stand-in for the crash reporter's clock.
package app.callbacks

fun interface TimeSource {
    fun currentTimeMillis(): Long
}
