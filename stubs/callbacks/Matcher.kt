// Stands in for a media extractor's ID3 frame predicate.
package callbacks

interface Matcher {
    fun matches(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
