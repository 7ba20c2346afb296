/*
 * Turns local file paths and content URIs into Attachment records, copying content into app-owned
 * folders where needed. createAttachment first copies the URI into a fresh temp folder and
 * recompresses images there. It then picks a builder by the URI's MIME type. Images are copied a
 * second time into the cache dir; other types point at the temp copy. Every builder checks the
 * path with FileUtils.isValidFile and returns null if it fails. Each builder takes its MIME type
 * from the file extension.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import files.FileInfo
import java.io.File
import java.nio.file.Files

internal class AttachmentManager(
    private val application: Application,
    private val filesProvider: FilesProvider,
) {
    private val mimeTypeMap = MimeTypeMap.getSingleton()

    fun buildCopiedAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) return null

        val file = File(filePath)
        val name = FileInfo.nameOf(file)
        val extension = FileInfo.extensionOf(file)
        // Falls back to an empty string when the extension has no known mapping.
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""
        // The copy is made only after validation; the Attachment keeps the source path first and
        // the cache copy second.
        val localPath = copyToCacheDir(filePath).absolutePath

        return Attachment(filePath, localPath, name, extension, mimeType)
    }

    fun buildAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) return null

        val file = File(filePath)
        val name = FileInfo.nameOf(file)
        val extension = FileInfo.extensionOf(file)
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""

        // Nothing is copied, so both path fields hold the same path.
        return Attachment(filePath, filePath, name, extension, mimeType)
    }

    /**
     * Copies the content into a new folder of the temp dir under its display name, then
     * recompresses images in place.
     */
    private fun copyUriToFile(uri: Uri): File {
        // A missing display name becomes an empty file name.
        val filename = fileNameOnly(FileUtils.queryUriString(application, uri) ?: "")
        // Each call gets its own new folder under tempDir, named with the prefix "shake".
        val outputFile = File(Files.createTempDirectory(filesProvider.tempDir().toPath(), "shake").toFile(), filename)
        FileUtils.copy(application, uri, outputFile)
        val mimeType = FileUtils.queryMimeType(application, uri)
        // Uses the type reported for the URI, not the extension, e.g. "image/png" contains
        // "image".
        if (mimeType != null && mimeType.contains("image")) {
            compressImage(outputFile)
        }
        return outputFile
    }

    private fun fileNameOnly(displayName: String): String {
        val name = File(displayName).name
        // Keeps only the last path segment, e.g. "a/b/photo.jpg" gives "photo.jpg", while "." and
        // ".." become "".
        return if (name == "." || name == "..") "" else name
    }

    fun createAttachment(uri: Uri): Attachment? {
        // The copy happens before the type check, so every kind of content is copied to the temp
        // folder.
        val file = copyUriToFile(uri)
        val filePath = file.absolutePath

        // A null type becomes "", which matches neither branch and falls to buildAttachment.
        val mimeType = FileUtils.queryMimeType(application, uri) ?: ""

        return when {
            // Images are copied again into the cache dir, so they end up in two places.
            mimeType.contains("image") -> buildCopiedAttachment(filePath)

            mimeType.contains("video") -> buildFileAttachment(filePath)

            else -> buildAttachment(filePath)
        }
    }

    /**
     * Decodes the image with the arguments 800 and 600, then writes it back over the same file
     * with quality 100.
     */
    private fun compressImage(file: File) {
        try {
            ImageUtils.compressToFile(
                ImageUtils.decodeSampled(file.absolutePath, 800, 600),
                file,
                100
            )
        } catch (e: Exception) {
            // Ignore if compression fails
        }
    }

    /**
     * Runs only from buildCopiedAttachment, after the path has passed validation.
     */
    private fun copyToCacheDir(filePath: String): File {
        val cacheDir = filesProvider.cacheDir()
        // mkdir creates only the last folder, not missing parents.
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }

        val currentFile = File(filePath)
        // Each copy gets its own folder, so two sources with the same name keep their own files.
        val localFile = File(Files.createTempDirectory(cacheDir.toPath(), "shake").toFile(), currentFile.name)
        FileUtils.copyFile(currentFile, localFile)

        return localFile
    }

    /**
     * Produces the same fields as buildAttachment; video URIs from createAttachment come through
     * here.
     */
    fun buildFileAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) return null

        val file = File(filePath)
        val name = FileInfo.nameOf(file)
        val extension = FileInfo.extensionOf(file)
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""

        return Attachment(filePath, filePath, name, extension, mimeType)
    }
}
