/*
 * Shows the given text as a short toast in the given context.
 */
package com.zdassistant.module_clear.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToastShort(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
