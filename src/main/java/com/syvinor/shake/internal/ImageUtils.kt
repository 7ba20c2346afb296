/*
 * Decodes an image file scaled down toward a target size, and writes a bitmap to a file as PNG or
 * JPEG, chosen by the file's extension.
 */
package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

internal object ImageUtils {
    /** Decodes with the largest power-of-two sample size that keeps the image at least width x height. */
    fun decodeSampled(path: String, width: Int, height: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Reads only the dimensions; this pass decodes no pixels.
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Example: a 4000x3000 image asked at 1000x700 gets sample 4, since 2000x1500 and 1000x750
        // still fit but 500x375 does not.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Not an image: $path")
    }

    fun compressToFile(bitmap: Bitmap, file: File, quality: Int) {
        // Any extension other than png, in any case, is written as JPEG; quality only affects
        // JPEG.
        val format = if (file.extension.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { bitmap.compress(format, quality, it) }
    }
}
