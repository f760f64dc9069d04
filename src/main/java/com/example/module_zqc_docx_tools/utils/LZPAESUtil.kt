package com.example.module_zqc_docx_tools.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Decrypts the app API's encrypted values: AES (ECB, PKCS5 padding) of Base64 text, the key's UTF-8 bytes as the key. */
object LZPAESUtil {
    private var secretKey = ""

    fun setSecretKey(key: String) {
        secretKey = key
    }

    fun decrypt(content: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES"))
        return String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
