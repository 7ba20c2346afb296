// Stands in for a CameraX audio stream callback.
package audiocallbacks

class StreamCallback
