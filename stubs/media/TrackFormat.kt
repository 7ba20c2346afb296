// Stand-in for a media track format.
package media

class TrackFormat(val sampleMimeType: String?)
