// Stands in for a future completed by its resolver; the project's own future (ResultCompleter) serves.
package concurrent

typealias CompleterFuture = app.completer.ResultCompleter
