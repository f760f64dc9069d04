/*
 * Holds one decoded JSON reply carrying either recognized text lines or an error code and message.
 */
package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so both success and error bodies decode into this type; callers
 * check which fields are set.
 */
@Serializable
data class CombinedResponse(
    // --- 成功时存在的字段 ---
    @SerialName("words_result")
    val wordsResult: List<WordResult>? = null,

    @SerialName("words_result_num")
    val resultNum: Int? = null,

    // --- 通用字段 ---
    @SerialName("log_id")
    val logId: Long? = null,

    // --- 失败时存在的字段 (可选) ---
    @SerialName("error_msg")
    val errorMsg: String? = null,

    @SerialName("error_code")
    val errorCode: Int? = null
) {
    /**
     * 识别结果中每行数据的对象
     */
    @Serializable
    data class WordResult(
        val words: String
    )
}
