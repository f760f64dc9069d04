package wifip2p

import android.net.wifi.p2p.WifiP2pManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

/** Robolectric's Wi-Fi P2P manager, which the tests drive, with peer discovery that starts at once. */
@Implements(WifiP2pManager::class)
class ShadowP2pDiscovery : ShadowWifiP2pManager() {
    @Implementation
    protected fun discoverPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }
}
