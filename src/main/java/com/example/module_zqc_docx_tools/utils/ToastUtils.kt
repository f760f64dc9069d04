/*
 * Shows one toast at a time: each show call cancels the toast kept in currentToast before making
 * and storing the next one.
 */
package com.example.module_zqc_docx_tools.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    private var currentToast: Toast? = null

    fun showShortToast(context: Context, message: String) {
        cancelCurrentToast()
        // The application context is used, so the stored toast does not keep the caller's context.
        currentToast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        currentToast?.show()
    }

    fun showLongToast(context: Context, message: String) {
        cancelCurrentToast()
        currentToast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG)
        currentToast?.show()
    }

    private fun cancelCurrentToast() {
        currentToast?.cancel()
    }
}
