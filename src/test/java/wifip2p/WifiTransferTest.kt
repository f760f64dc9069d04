/*
 * Robolectric tests of the Wi-Fi transfer screens, run with ShadowP2pDiscovery as the Wi-Fi P2P
 * manager's shadow. They send a file over loopback from WifiClientTask to a live
 * ReceiveFileActivity and feed P2P broadcasts to SendFileActivity. They also open the file list
 * with no stored address, and walk the home tab's 换机 buttons through permission requests that
 * differ by SDK level. tearDown resets member status, which only the last test turns on.
 */
package wifip2p

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Environment
import android.widget.ListView
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import com.example.module_hzd_host.MainActivity
import com.example.module_hzd_host.Screen
import com.fwlst.lib_base.member.MemberUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import wifip2p.chooseres.MyFileActivity
import wifip2p.task.WifiClientTask
import java.io.File
import java.net.InetAddress
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2pDiscovery::class])
class WifiTransferTest {

    @After
    fun tearDown() = MemberUtils.setMemberForTest(false)

    @Test
    fun aFileSentArrivesWholeAtTheReceiverWithItsExtension() {
        val receiver = Robolectric.buildActivity(ReceiveFileActivity::class.java).setup()
        // 200,000 random bytes make a whole-file comparison catch a short transfer; the name has
        // two dots, and only the last part, jpg, is expected as the extension.
        val photo = File(receiver.get().cacheDir, "holiday.photo.jpg").apply { writeBytes(Random.nextBytes(200_000)) }
        // no extension given: it is taken from the uri's name
        WifiClientTask(receiver.get()).execute(InetAddress.getLoopbackAddress().hostAddress, Uri.fromFile(photo))
        Screen.waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" }
        // single() fails unless exactly one file was received.
        val received = File(receiver.get().getExternalFilesDir(null), "received").listFiles()!!.single()
        assertEquals("jpg", received.extension)
        assertArrayEquals(photo.readBytes(), received.readBytes())
        // The receiver then shows the saved file's full path.
        Screen.waitUntil { Screen.texts().contains(received.absolutePath) }
        receiver.pause().stop().destroy()
    }

    @Test
    fun aFormedGroupStoresTheGroupOwnersAddress() {
        val sender = Robolectric.buildActivity(SendFileActivity::class.java).setup().get()
        val peer = WifiP2pDevice().apply { deviceName = "对方手机"; deviceAddress = "02:00:00:00:00:01" }
        // setPackage limits the broadcast to this app; afterwards a shown line must start with the
        // peer's name.
        sender.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).setPackage(sender.packageName)
            .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, WifiP2pDeviceList(arrayListOf(peer))))
        Screen.idle()
        assertTrue(Screen.texts().any { it.startsWith("对方手机") })
        // A formed group whose owner is the loopback address: the sender is expected to keep this
        // info and store the owner's host address under the address key, the key whose absence
        // makes the file list ask to connect.
        val info = WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getLoopbackAddress() }
        sender.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).setPackage(sender.packageName)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info))
        Screen.idle()
        assertEquals(info, sender.wifiP2pInfo)
        assertEquals(InetAddress.getLoopbackAddress().hostAddress, SharedPreferencesUtil.getInstance(sender).getString("address", ""))
    }

    @Test
    fun sendingWithNoAddressAsksToConnect() {
        // A file in external storage gives the list a first row to pick.
        File(Environment.getExternalStorageDirectory(), "report.txt").writeText("report")
        val files = Robolectric.buildActivity(MyFileActivity::class.java).setup().get()
        // The list is taken as the first child of the content view.
        val list = files.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        list.performItemClick(null, 0, 0)
        // With no stored address, picking the file only shows the connect toast.
        assertEquals("需要连接对方手机", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeTabAsksForTheWifiPermissionsThenOpensTheScreens() {
        MemberUtils.setMemberForTest(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.clickView("换机")
        Screen.clickView("我是发送方")
        val wifi = listOf(Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        // At the test's SDK level, NEARBY_WIFI_DEVICES is requested first, followed by the five
        // Wi-Fi and location permissions.
        assertEquals(listOf(Manifest.permission.NEARBY_WIFI_DEVICES) + wifi, shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        val sdk = Build.VERSION.SDK_INT
        try {
            // At SDK 32 the request must lack NEARBY_WIFI_DEVICES, a permission added in API 33;
            // finally puts the real level back for the rest of the test and for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
            Screen.clickView("我是接收方")
            assertEquals(wifi, shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // With all six permissions granted, the buttons open the screens instead of requesting
        // again.
        shadowOf(main.application).grantPermissions(*(wifi + Manifest.permission.NEARBY_WIFI_DEVICES).toTypedArray())
        Screen.clickView("我是接收方")
        assertEquals(ReceiveFileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        Screen.clickView("我是发送方")
        assertEquals(SendFileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The usage tips dialog must be showing, then close on 知道了.
        Screen.clickView("使用说明")
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips.isShowing)
        Screen.clickView("知道了")
        assertFalse(tips.isShowing)
    }
}
