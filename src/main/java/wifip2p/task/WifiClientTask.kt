package wifip2p.task

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.Toast
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Sends one file to the receiving phone over TCP: the file's extension (modified UTF-8), then its bytes.
 * The extension is the given one, or else the one of the uri's name. The outcome is toasted.
 */
class WifiClientTask(private val context: Context, private val extension: String? = null) {

    fun execute(hostAddress: String?, uri: Uri) {
        val appContext = context.applicationContext
        Thread {
            val sent = try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(hostAddress, PORT), TIMEOUT_MILLIS)
                    val output = DataOutputStream(socket.getOutputStream())
                    output.writeUTF(extension ?: extensionOf(uri))
                    appContext.contentResolver.openInputStream(uri)!!.use { it.copyTo(output) }
                    output.flush()
                }
                true
            } catch (e: Exception) {
                false
            }
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(appContext, if (sent) "发送成功" else "发送失败", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    private fun extensionOf(uri: Uri): String {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()
        return name.substringAfterLast('.', "")
    }

    companion object {
        /** The receiver's port. */
        const val PORT = 8988
        private const val TIMEOUT_MILLIS = 5000
    }
}
