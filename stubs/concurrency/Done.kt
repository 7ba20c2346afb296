// Stands in for a library's completed-work marker.
package concurrency

class Done private constructor() {
    companion object {
        @JvmField val INSTANCE = Done()
    }
}
