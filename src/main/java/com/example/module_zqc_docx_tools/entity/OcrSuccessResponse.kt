/*
 * Decodes a successful OCR JSON reply with kotlinx.serialization into a result count and a list of
 * recognized text entries.
 */
package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OcrSuccessResponse(
    @SerialName("log_id") val logId: Long,   // 请求唯一标识码
    @SerialName("words_result_num") val resultNum: Int,  // 识别结果数
    @SerialName("words_result")  val wordsResult:List<WordResult>  // 识别结果数组
) {
    /**
     * Each array element keeps only its "words" text.
     */
    @Serializable
    data class WordResult(
        @SerialName("words") val words:String
    )
}
