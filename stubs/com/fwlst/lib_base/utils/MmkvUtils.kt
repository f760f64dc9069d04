// Stand-in for the base library's MMKV key-value store: the values are kept on disk in one
// SharedPreferences file of the running application, so they outlast the process as MMKV's do.
package com.fwlst.lib_base.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object MmkvUtils {
    // The running application, read on each call: utilcodex's Utils.getApp() keeps the first one it finds.
    private val preferences: SharedPreferences
        get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application)
            .getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun save(key: String, value: String) {
        preferences.edit().putString(key, value).commit()
    }

    fun save(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
    }

    fun get(key: String, default: String): String = preferences.all[key] as? String ?: default

    fun get(key: String, default: Int): Int = preferences.all[key] as? Int ?: default
}
