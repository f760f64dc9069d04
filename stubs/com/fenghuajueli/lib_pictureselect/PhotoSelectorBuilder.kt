// Stand-in for the picture selector library: opens the system's picker for the mode's media type and hands the
// picked items (path and uri) to the listener, which is the last call of the chain.
package com.fenghuajueli.lib_pictureselect

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig

class SelectMediaEntity(val path: String, val uri: Uri)

class PhotoSelectorBuilder private constructor(private val activity: ComponentActivity) {
    private var mode = PhotoConfig.Mode.PHOTO
    private var maxCount = 1

    fun mode(mode: PhotoConfig.Mode) = apply { this.mode = mode }

    fun isCopyToPrivate(copy: Boolean) = this

    fun maxCount(count: Int) = apply { maxCount = count }

    fun minCount(count: Int) = this

    fun listener(listener: (List<SelectMediaEntity>) -> Unit) {
        activity.activityResultRegistry.register("photo_selector", ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) listener(uris.take(maxCount).map { SelectMediaEntity(displayName(it), it) })
        }.launch(mode.mimeType)
    }

    private fun displayName(uri: Uri): String =
        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.path.orEmpty()

    companion object {
        @JvmStatic
        fun builder(activity: Activity?) = PhotoSelectorBuilder(activity as ComponentActivity)
    }
}
