// Stands in for a media library's subtitle cue; the KEY_ constants name its Bundle fields.
package captions

import android.graphics.Bitmap
import android.text.Layout

/**
 * The constructor checks nothing, so text and bitmap may both be set or both be null, unlike the
 * library's cue, which requires exactly one of them.
 */
class Cue(
    val text: CharSequence?,
    val textAlignment: Layout.Alignment?,
    val multiRowAlignment: Layout.Alignment?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val shadowColor: Int,
    val shadowRadius: Float
) {
    companion object {
        const val KEY_TEXT = "0"
        const val KEY_TEXT_ALIGNMENT = "1"
        const val KEY_MULTI_ROW_ALIGNMENT = "2"
        const val KEY_BITMAP_BYTES = "3"
        const val KEY_LINE = "4"
        const val KEY_LINE_TYPE = "5"
        const val KEY_LINE_ANCHOR = "6"
        const val KEY_POSITION = "7"
        const val KEY_POSITION_ANCHOR = "8"
        const val KEY_TEXT_SIZE = "9"
        const val KEY_TEXT_SIZE_TYPE = "a"
        const val KEY_SIZE = "b"
        const val KEY_BITMAP_HEIGHT = "c"
        const val KEY_WINDOW_COLOR_SET = "d"
        const val KEY_WINDOW_COLOR = "e"
        const val KEY_SHADOW_COLOR = "f"
        const val KEY_SHADOW_RADIUS = "g"
        const val KEY_SPANS = "h"
        const val KEY_BITMAP_PARCELABLE = "i"
    }
}
