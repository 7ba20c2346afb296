// Stands in for a future completed by its resolver.
package concurrent

import futures.PendingResult

class CompleterFuture : PendingResult()
