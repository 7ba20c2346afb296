// Stand-in for a media library's MIME type helpers.
package media

object MimeTypeUtil {
    fun isImage(mimeType: String): Boolean = mimeType.startsWith("image/")
}
