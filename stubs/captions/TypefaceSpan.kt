// Stands in for a media library's caption span naming a typeface and style.
package captions

class TypefaceSpan(val name: String?, val style: Int) {
    companion object {
        const val KEY_NAME = "0"
        const val KEY_STYLE = "1"
    }
}
