// Stands in for a library's one-argument function.
package providers

interface Transformer {
    fun apply(input: Any?): Any
}
