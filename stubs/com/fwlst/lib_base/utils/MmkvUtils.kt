// Stand-in for the base library's MMKV key-value store: the values are kept for the app's lifetime.
package com.fwlst.lib_base.utils

import java.util.concurrent.ConcurrentHashMap

object MmkvUtils {
    private val values = ConcurrentHashMap<String, Any>()

    fun save(key: String, value: Any) {
        values[key] = value
    }

    fun get(key: String, default: String): String = values[key] as? String ?: default

    fun get(key: String, default: Int): Int = values[key] as? Int ?: default
}
