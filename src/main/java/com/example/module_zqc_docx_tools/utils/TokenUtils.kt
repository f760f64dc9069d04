/*
 * Hashes a string with MD5 and returns the digest as uppercase hex; md5 hands the digest bytes to
 * printHexBinary.
 */
package com.example.module_zqc_docx_tools.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object TokenUtils {
    fun md5(input: String): String? {
        // Starts as an empty array, so if MD5 is unavailable the result is an empty string rather
        // than null.
        var messageDigest: ByteArray? = ByteArray(0)
        try {
            val md = MessageDigest.getInstance("MD5")// 获取 MessageDigest 实例
            // Kotlin's toByteArray encodes with UTF-8 by default.
            messageDigest = md.digest(input.toByteArray())// 计算摘要
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return messageDigest?.let { printHexBinary(it) } //return 32bit
    }

    private fun printHexBinary(data: ByteArray): String {
        val r = StringBuilder(data.size * 2)
        data.forEach { b ->
            val hex = (b.toInt() and 0xFF).toString(16).uppercase()
            // Masking with 0xFF turns a signed byte such as -1 into 255, and padStart turns "a"
            // into "0A", so 16 digest bytes give 32 characters.
            r.append(hex.padStart(2, '0'))
        }
        return r.toString()
    }
}
