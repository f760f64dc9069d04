/*
 * File helpers for the doc tools. They open or share a file through the app's FileProvider and
 * grant the receiving app read access. They also format sizes and timestamps for display.
 */
package com.example.module_zqc_docx_tools.utils

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {

    /** Opens the file in another app, through the FileProvider. */
    fun openFile(context: Context, path: String) {
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uriOf(context, file), mimeTypeOf(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Sends the file to another app, through the FileProvider. */
    fun shareFile(context: Context, path: String) {
        val file = File(path)
        val intent = Intent(Intent.ACTION_SEND).setType(mimeTypeOf(file))
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "$size B"
        // Each branch divides by the unit of its range. For example, 1536 bytes gives 1.50 KB and
        // 1048576 gives 1.00 MB. Locale.US keeps the decimal separator a dot.
        size < 1024 * 1024 -> String.format(Locale.US, "%.2f KB", size / 1024.0)
        size < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024))
    }

    /**
     * Uses the device's default locale and time zone.
     */
    fun formatDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    /**
     * The authority must match the provider declared for the app, and the file must lie under one
     * of its configured paths, or getUriForFile throws.
     */
    private fun uriOf(context: Context, file: File) =
        FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)

    private fun mimeTypeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
}
