// Stand-in for CameraX's quirk list: finds a quirk by class.
package quirks

class QuirkSet(private val quirks: List<Any>) {
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let(type::cast)
}
