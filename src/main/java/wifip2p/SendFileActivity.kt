/*
 * Runs the sending side. onCreate builds a status line, buttons for the photo and video pickers,
 * and a peer list. It then registers a receiver for peer and connection changes and starts
 * discovery. The receiver keeps peers and peerNames in the same order, so a tapped row picks its
 * device for connect. A formed group puts the owner's address under "address" in
 * SharedPreferencesUtil, where the file screens read it as the target to send to.
 */
package wifip2p

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import wifip2p.ui.activity.OldSendPhotoSelect
import wifip2p.ui.activity.OldSendVideoSelect

/**
 * The sending phone: discovers peers, connects to the one tapped, and once the group is formed keeps its
 * wifiP2pInfo and stores the group owner's address as "address" for the other send screens.
 */
class SendFileActivity : AppCompatActivity() {
    /**
     * Non-null only while the latest connection broadcast reported a formed group that has an
     * owner address.
     */
    var wifiP2pInfo: WifiP2pInfo? = null
    private lateinit var manager: WifiP2pManager
    private lateinit var channel: WifiP2pManager.Channel
    private lateinit var status: TextView
    /**
     * Index-aligned with peerNames: row n of the list shows peers[n].
     */
    private val peers = mutableListOf<WifiP2pDevice>()
    private lateinit var peerNames: ArrayAdapter<String>

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                    val list = intent.getParcelableExtra<WifiP2pDeviceList>(WifiP2pManager.EXTRA_P2P_DEVICE_LIST)
                    peers.clear()
                    // A broadcast with no device list empties both lists rather than keeping old
                    // peers.
                    peers.addAll(list?.deviceList.orEmpty())
                    peerNames.clear()
                    peerNames.addAll(peers.map { it.deviceName + "  " + it.deviceAddress })
                }
                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                    val info = intent.getParcelableExtra<WifiP2pInfo>(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
                    if (info != null && info.groupFormed && info.groupOwnerAddress != null) {
                        wifiP2pInfo = info
                        // Rewritten on each formed-group broadcast, so a new connection replaces
                        // the address. The else branch clears only wifiP2pInfo and the status, and
                        // the stored value stays.
                        SharedPreferencesUtil.getInstance(context).putData("address", info.groupOwnerAddress.hostAddress!!)
                        status.text = "已连接：" + info.groupOwnerAddress.hostAddress
                    } else {
                        wifiP2pInfo = null
                        status.text = "未连接"
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this).apply { text = "正在搜索附近的设备…" }
        peerNames = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(Button(context).apply { text = "发送照片"; setOnClickListener { OldSendPhotoSelect(this@SendFileActivity)() } })
            addView(Button(context).apply { text = "发送视频"; setOnClickListener { OldSendVideoSelect(this@SendFileActivity)() } })
            addView(ListView(context).apply {
                adapter = peerNames
                setOnItemClickListener { _, _, position, _ -> connect(peers[position]) }
            })
        })
        manager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        channel = manager.initialize(this, mainLooper, null)
        val filter = IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).apply {
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        }
        // Registered before discovery starts, so the first peer broadcasts reach the receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        manager.discoverPeers(channel, null)
    }

    private fun connect(device: WifiP2pDevice) {
        status.text = "正在连接 " + device.deviceName
        // No listener is passed, so the outcome shows only through the connection-changed
        // broadcast and the status text it sets.
        manager.connect(channel, WifiP2pConfig().apply { deviceAddress = device.deviceAddress }, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }
}
