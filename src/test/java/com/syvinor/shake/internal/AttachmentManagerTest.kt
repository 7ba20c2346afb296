package com.syvinor.shake.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AttachmentManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = AttachmentManager(app, FilesProvider(app))

    /** A host app's provider naming its files; their bytes come from the shadow resolver. */
    class HostProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("../" + uri.lastPathSegment)) }
        override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private fun hostFile(name: String): File {
        val file = File(app.filesDir, "host/$name").apply { parentFile!!.mkdirs() }
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://host/$name")) { file.inputStream() }
        return file
    }

    @Test
    fun filePathsBuildAttachments() {
        val source = hostFile("notes.txt").apply { writeText("hello") }
        val plain = manager.buildAttachment(source.path)!!
        assertEquals(source.path, plain.localPath)
        assertEquals("notes", plain.name.substringBefore('.'))
        assertEquals("txt", plain.extension)
        assertEquals("text/plain", plain.mimeType)

        val copied = manager.buildCopiedAttachment(source.path)!!
        assertEquals(source.path, copied.filePath)
        assertEquals(File(app.cacheDir, "shake_attachments/notes.txt").path, copied.localPath)
        assertEquals("hello", File(copied.localPath).readText())

        assertNull(manager.buildAttachment(File(app.filesDir, "missing.txt").path))
        assertNull(manager.buildFileAttachment(app.filesDir.path))
    }

    @Test
    fun contentUrisAreCopiedAndImagesShrunk() {
        Robolectric.setupContentProvider(HostProvider::class.java, "host")
        val bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)
        hostFile("shot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        hostFile("clip.mp4").writeBytes(byteArrayOf(1, 2, 3))

        val image = manager.createAttachment(Uri.parse("content://host/shot.png"))!!
        assertEquals(File(app.cacheDir, "shot.png").path, image.filePath)
        assertEquals(File(app.cacheDir, "shake_attachments/shot.png").path, image.localPath)
        assertEquals("image/png", image.mimeType)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.localPath, bounds)
        assertEquals(800, bounds.outWidth)
        assertEquals(600, bounds.outHeight)

        val video = manager.createAttachment(Uri.parse("content://host/clip.mp4"))!!
        assertEquals(video.filePath, video.localPath)
        assertEquals(File(app.cacheDir, "clip.mp4").path, video.localPath)
        assertTrue(File(video.localPath).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }
}
