/*
 * Gives a file's name and its extension after the last dot, or empty when there is no dot.
 */
package files

import java.io.File

object FileInfo {
    fun nameOf(file: File): String = file.name

    fun extensionOf(file: File): String = file.extension
}
