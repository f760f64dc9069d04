package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OCR文字识别 接口返回实体类
 */
@Serializable
data class OcrErrorResponse(
    @SerialName("log_id") val logId: Long,          // 日志id
    @SerialName("error_msg") val errorMsg: String,  // 错误信息
    @SerialName("error_code") val errorCode: Int,   // 错误码
)
