/*
 * Configures a one-photo selector for SendFileActivity. When a photo is chosen, its URI and file
 * extension go to WifiClientTask, which is aimed at the Wi-Fi Direct group owner's address.
 * Without stored connection info, nothing is sent and a toast asks the user to connect to the
 * other phone.
 */
package wifip2p.ui.activity

import android.widget.Toast

import com.fenghuajueli.lib_pictureselect.PhotoSelectorBuilder
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig

import wifip2p.SendFileActivity
import wifip2p.task.WifiClientTask

/**
 * 文件传输选择照片
 */
class OldSendPhotoSelect(val activity: SendFileActivity) : (() -> Unit) {
    override fun invoke() {
        PhotoSelectorBuilder.builder(activity)
            .mode(PhotoConfig.Mode.PHOTO)
            .isCopyToPrivate(false)
            .maxCount(1)
            .minCount(1)
            .listener { iResultList -> //照片选择完成的回调
                val extension = iResultList[0].path.split(".").last()
                if (activity.wifiP2pInfo != null) {
                    // The extension comes from the text after the last dot, so "dir/a.jpg" gives
                    // "jpg". It is passed along with the URI.
                    WifiClientTask(activity, extension).execute(
                        activity.wifiP2pInfo?.groupOwnerAddress?.hostAddress,
                        iResultList[0].uri
                    )
                } else {
                    Toast.makeText(activity, "需要连接对方手机", Toast.LENGTH_SHORT).show()
                }
            }
    }
}
