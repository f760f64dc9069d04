package wifip2p.chooseres

import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File

/** The audio files of the shared Music folder; a tap sends the file to the connected phone. */
class MyMusicActivity : MyFileActivity() {

    override fun files(): List<File> =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).walkTopDown()
            .filter { it.isFile && isAudio(it) }
            .toList()

    private fun isAudio(file: File): Boolean {
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        return mimeType?.startsWith("audio/") ?: (file.extension.lowercase() in AUDIO_EXTENSIONS)
    }

    private companion object {
        val AUDIO_EXTENSIONS = setOf("mp3", "m4a", "aac", "wav", "flac", "ogg", "amr", "wma")
    }
}
