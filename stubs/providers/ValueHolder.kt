// Stands in for Firebase's Provider.
package providers

fun interface ValueHolder {
    fun get(): Any?
}
