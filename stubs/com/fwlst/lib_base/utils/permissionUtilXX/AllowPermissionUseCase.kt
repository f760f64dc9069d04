// Stand-in for the base library's permission helper: runs the action when the access is there, else asks for it.
package com.fwlst.lib_base.utils.permissionUtilXX

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object AllowPermissionUseCase {

    /**
     * All-files access: the action runs when it is granted, else that setting opens. The grant is read from the
     * app op behind Environment.isExternalStorageManager(), which needs no storage volume to ask.
     */
    operator fun invoke(activity: Activity, title: String, desc: String, action: () -> Unit) {
        val mode = activity.getSystemService(AppOpsManager::class.java)
            .unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.packageName)
        if (mode == AppOpsManager.MODE_ALLOWED) {
            action()
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
    }

    fun requestWithPreviewDialogMulti(activity: Activity, permissions: List<String>, title: String, desc: String, action: () -> Unit) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) action() else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
    }
}
