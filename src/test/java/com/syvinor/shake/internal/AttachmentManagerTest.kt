package com.syvinor.shake.internal

import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AttachmentManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AttachmentManager(app, FilesProvider(app))
    private val cached = File(app.cacheDir, "shake_attachments")

    /** A host app's provider naming its files; the shadow resolver serves their bytes. */
    class HostProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf("../" + u.lastPathSegment)) }
        override fun getType(u: Uri) = if (u.path!!.endsWith(".png")) "image/png" else "video/mp4"
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    private fun hostFile(name: String) = File(app.filesDir, name).also { f ->
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://host/$name")) { f.inputStream() }
    }

    @Test
    fun filePathsBuildAttachments() {
        val source = hostFile("notes.txt").apply { writeText("hello") }
        assertEquals(source.path, manager.buildAttachment(source.path)!!.localPath)
        val copied = manager.buildCopiedAttachment(source.path)!!
        assertEquals(listOf(source.path, File(cached, "notes.txt").path, "notes.txt", "txt", "text/plain"),
            listOf(copied.filePath, copied.localPath, copied.name, copied.extension, copied.mimeType))
        assertEquals("hello", File(copied.localPath).readText())
        assertNull(manager.buildAttachment(File(app.filesDir, "missing.txt").path))
        assertNull(manager.buildFileAttachment(app.filesDir.path))
    }

    @Test
    fun contentUrisAreCopiedAndImagesShrunk() {
        Robolectric.setupContentProvider(HostProvider::class.java, "host")
        hostFile("shot.png").outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        hostFile("clip.mp4").writeText("video")

        val image = manager.createAttachment(Uri.parse("content://host/shot.png"))!!
        assertEquals(File(app.cacheDir, "shot.png").path, image.filePath)
        assertEquals(File(cached, "shot.png").path, image.localPath)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.localPath, bounds)
        assertEquals(listOf(800, 600), listOf(bounds.outWidth, bounds.outHeight))

        val video = manager.createAttachment(Uri.parse("content://host/clip.mp4"))!!
        assertEquals(listOf(File(app.cacheDir, "clip.mp4").path, video.localPath), listOf(video.filePath, video.localPath))
        assertEquals("video", File(video.localPath).readText())
    }
}
