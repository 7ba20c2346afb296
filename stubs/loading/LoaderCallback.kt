// Stands in for EmojiCompat's metadata loader callback.
package loading

interface LoaderCallback {
    fun onLoaded(result: Any?)
    fun onFailed(throwable: Throwable?)
}
