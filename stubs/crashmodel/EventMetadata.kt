// Stands in for Crashlytics' event metadata.
package crashmodel

class EventMetadata(val sessionId: String, val timestamp: Long, val metadata: Map<Any?, Any?>?)
