package com.dorvevo.common.mvvm.utils

import android.content.Context

/** The app's settings in one SharedPreferences file. */
class SharedPreferencesUtil private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("common_settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun getString(key: String, defValue: String): String = preferences.getString(key, defValue) ?: defValue

    /** Booleans are stored as such; any other value by its text. */
    fun putData(key: String, value: Any) {
        val editor = preferences.edit()
        if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value.toString())
        editor.apply()
    }

    companion object {
        fun getInstance(context: Context) = SharedPreferencesUtil(context.applicationContext)
    }
}
