// Stands in for a media library's caption emphasis span: style, fill and position codes.
package captions

class ColorSpan(val style: Int, val fill: Int, val position: Int) {
    companion object {
        const val KEY_STYLE = "0"
        const val KEY_FILL = "1"
        const val KEY_POSITION = "2"
    }
}
