// Stands in for the Flutter host's error sink: keeps the last error reported.
package reporting

object Reporter {
    var last: Throwable? = null

    fun report(error: Throwable) {
        last = error
    }
}
