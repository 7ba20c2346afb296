// Stands in for CameraX's names of encoder session states.
package videoutil

object StateNames {
    private val names = arrayOf("NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED")

    fun describe(state: Int) = names.getOrElse(state) { "UNKNOWN($it)" }
}
