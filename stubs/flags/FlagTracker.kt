// Stand-in for a platform flag tracker: remembers the marked flags.
package flags

class FlagTracker {
    val marked = mutableSetOf<Int>()

    fun mark(flag: Int) {
        marked.add(flag)
    }
}
