// Stand-in for a media load event's info.
package events

class LoadEventRecord(bytesLoaded: Long)
