// Stands in for a media library's span bundler: one span's range, flags, type code and params.
package captions

import android.os.Bundle
import android.text.Spanned

object CueSpanCodec {
    const val KEY_START = "0"
    const val KEY_END = "1"
    const val KEY_FLAGS = "2"
    const val KEY_TYPE = "3"
    const val KEY_PARAMS = "4"

    fun bundleSpan(text: Spanned, span: Any, type: Int, params: Bundle?): Bundle {
        val b = Bundle()
        b.putInt(KEY_START, text.getSpanStart(span))
        b.putInt(KEY_END, text.getSpanEnd(span))
        b.putInt(KEY_FLAGS, text.getSpanFlags(span))
        b.putInt(KEY_TYPE, type)
        if (params != null) {
            b.putBundle(KEY_PARAMS, params)
        }
        return b
    }
}
