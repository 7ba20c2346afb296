// Stands in for a media library's state assertion.
package imaging

object ImageCheck {
    fun verify(ok: Boolean) {
        check(ok)
    }
}
