// Stands in for a merged future callback; it keeps the result it gets.
package merged

class TaggedCallback(val target: Any?, kind: Int) : (Result<Any?>) -> Unit {
    var result: Result<Any?>? = null

    override fun invoke(result: Result<Any?>) {
        this.result = result
    }
}
