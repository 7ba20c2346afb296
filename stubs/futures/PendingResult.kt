// Stands in for CameraX's listenable future; the project's own future (ResultCompleter) serves.
package futures

typealias PendingResult = app.completer.ResultCompleter
