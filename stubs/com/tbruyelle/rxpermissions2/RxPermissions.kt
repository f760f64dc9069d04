// Stand-in for RxPermissions (not served by the registry): checks runtime permissions and asks for the missing
// ones through the activity's result registry, emitting whether all were granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        if (permissions.all(::isGranted)) {
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            activity.activityResultRegistry.register(
                "rxpermissions", ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                emitter.onNext(permissions.all { result[it] == true || isGranted(it) })
                emitter.onComplete()
            }.launch(arrayOf(*permissions))
        }
    }
}
