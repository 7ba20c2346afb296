// Stands in for a media library's timestamped value.
package timing

class TimedValue(val timestamp: Long)
