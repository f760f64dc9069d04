/*
 * Runs the receiving side of a transfer. onCreate builds a status line and a list, asks Wi-Fi P2P
 * to create a group, binds a server socket on WifiClientTask.PORT and starts a background thread
 * that accepts connections. Each connection first gives an extension in modified UTF-8, then the
 * file bytes up to end of stream. onDestroy closes the socket, which ends that thread's loop, and
 * removes the group.
 */
package wifip2p

import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import wifip2p.task.WifiClientTask
import java.io.DataInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The receiving phone: becomes the Wi-Fi P2P group owner, listens on the transfer port while open, saves each
 * file it receives under the extension that the sender gives, and lists them.
 */
class ReceiveFileActivity : AppCompatActivity() {
    private lateinit var manager: WifiP2pManager
    private lateinit var channel: WifiP2pManager.Channel
    private lateinit var serverSocket: ServerSocket
    private lateinit var received: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = TextView(this).apply { text = "等待对方连接…" }
        received = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(ListView(context).apply { adapter = received })
        })
        manager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        channel = manager.initialize(this, mainLooper, null)
        manager.createGroup(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                status.text = "已创建连接，等待接收文件"
            }

            override fun onFailure(reason: Int) {
                status.text = "创建连接失败：$reason"
            }
        })
        serverSocket = ServerSocket().apply {
            // Lets the port be bound again soon after an earlier screen closed its socket on it.
            reuseAddress = true
            bind(InetSocketAddress(WifiClientTask.PORT))
        }
        Thread(::listen).start()
    }

    private fun listen() {
        val folder = File(getExternalFilesDir(null), "received").apply { mkdirs() }
        while (!serverSocket.isClosed) {
            try {
                // Connections are served one after another on this thread, so a second sender
                // waits until the current copy finishes.
                serverSocket.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    val extension = input.readUTF()
                    // The name is the current time in milliseconds; with an empty extension the
                    // file name ends in a bare dot.
                    val file = File(folder, "${System.currentTimeMillis()}.$extension")
                    // copyTo reads until end of stream, so the sender closing its socket marks
                    // where the file ends.
                    file.outputStream().use { input.copyTo(it) }
                    // The adapter is changed only on the main thread.
                    runOnUiThread { received.add(file.absolutePath) }
                }
            } catch (e: Exception) {
                // a closed socket ends the loop; a broken transfer leaves the listener running
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serverSocket.close()
        manager.removeGroup(channel, null)
    }
}
