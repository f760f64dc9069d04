/*
 * Downloads a URL into the public Download folder on a coroutine and reports through a
 * three-method callback. onDownloading is called at once, on the caller's thread. The body is
 * written to a .part file on the IO dispatcher and renamed to its final name. Then
 * onDownloadComplete or onDownloadFailed runs on the scope's dispatcher.
 */
package com.example.module_zqc_docx_tools.utils

import android.content.Context
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

object FileDownloader {
    private val client by lazy { OkHttpClient() }

    interface DownloadCallback {
        fun onDownloading()
        fun onDownloadComplete(filePath: String)
        fun onDownloadFailed()
    }

    /** Saves url as "filename.suffix" in the shared Download folder; a failed download leaves no file. */
    fun downloadFile(
        context: Context,
        url: String,
        suffix: String,
        filename: String,
        scope: CoroutineScope,
        callback: DownloadCallback
    ) {
        callback.onDownloading()
        scope.launch {
            val file = withContext(Dispatchers.IO) {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val target = File(dir, "$filename.$suffix")
                val part = File(dir, "$filename.$suffix.part")
                try {
                    dir.mkdirs()
                    // A non-2xx response, a missing body and any I/O error all end in null, which
                    // leads to onDownloadFailed.
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) return@withContext null
                        part.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                    if (part.renameTo(target)) target else null
                } catch (e: Exception) {
                    null
                } finally {
                    // Runs on every path. After a successful rename the .part file no longer
                    // exists, and on failure the partial file is removed.
                    part.delete()
                }
            }
            if (file != null) callback.onDownloadComplete(file.absolutePath) else callback.onDownloadFailed()
        }
    }
}
