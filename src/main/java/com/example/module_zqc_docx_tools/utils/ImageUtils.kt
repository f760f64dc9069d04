package com.example.module_zqc_docx_tools.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtils {

    /** A new empty file for the camera to write its photo into. */
    fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }

    /**
     * Scales the bitmap so that its longer side is at most maxDimension, then lowers the JPEG quality from the
     * given one until the encoded image fits in maxFileSizeKB (or the quality reaches 10).
     */
    fun compressImage(bitmap: Bitmap, quality: Int, maxFileSizeKB: Int, maxDimension: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longer > maxDimension) {
            val scale = maxDimension.toFloat() / longer
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        var currentQuality = quality
        var bytes = bitmapToByteArray(scaled, Bitmap.CompressFormat.JPEG, currentQuality)
        while (bytes.size / 1024 > maxFileSizeKB && currentQuality > 10) {
            currentQuality -= 10
            bytes = bitmapToByteArray(scaled, Bitmap.CompressFormat.JPEG, currentQuality)
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun bitmapToByteArray(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): ByteArray =
        ByteArrayOutputStream().use {
            bitmap.compress(format, quality, it)
            it.toByteArray()
        }
}
