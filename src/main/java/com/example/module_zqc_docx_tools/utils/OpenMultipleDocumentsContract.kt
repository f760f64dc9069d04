/*
 * Activity-result contract for the system document picker with multi-select turned on. The input
 * is the MIME type filter, and the result lists the chosen Uris.
 */
package com.example.module_zqc_docx_tools.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** Picks one or more documents of the given MIME type; null when the picker is cancelled. */
class OpenMultipleDocumentsContract : ActivityResultContract<String, List<Uri>?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // Several picks arrive in clipData, while a single pick may come only as data. If neither
        // is present, the result is an empty list.
        val clipData = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
    }
}
