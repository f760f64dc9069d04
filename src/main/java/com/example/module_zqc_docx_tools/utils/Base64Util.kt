package com.example.module_zqc_docx_tools.utils

import android.util.Base64

object Base64Util {
    /** Base64 with no line breaks, as the recognition service takes it. */
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
