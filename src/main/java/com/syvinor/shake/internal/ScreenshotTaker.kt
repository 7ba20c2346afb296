package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

internal class ScreenshotTaker(private val dir: File) {
    /** Draws the activity's window into a PNG in dir and returns its path; null without a drawn window. */
    fun take(activity: Activity?): String? {
        val view = activity?.window?.decorView ?: return null
        if (view.width == 0 || view.height == 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        dir.mkdirs()
        val file = File(dir, "screenshot_${System.currentTimeMillis()}.png")
        ImageUtils.compressToFile(bitmap, file, 100)
        bitmap.recycle()
        return file.absolutePath
    }
}
