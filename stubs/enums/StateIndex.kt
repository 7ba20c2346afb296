// Stands in for CameraX's state switch table; states are their own indices.
package enums

object StateIndex {
    fun indexOf(state: Int) = state
}
