/*
 * Lets one Retrofit endpoint return either OCR result shape by trying the success model first and
 * then the error model.
 */
package com.example.module_zqc_docx_tools.network.factory

import com.example.module_zqc_docx_tools.entity.OcrErrorResponse
import com.example.module_zqc_docx_tools.entity.OcrSuccessResponse
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Converter

class CustomResponseConverter : Converter<ResponseBody, Any> {

    @OptIn(ExperimentalSerializationApi::class)
    override fun convert(responseBody: ResponseBody): Any {
        // string() consumes the body, so it is read once here and both decode attempts parse this
        // same text.
        val jsonString = responseBody.string()

        // Any failure to decode the success shape falls back to the error shape, and if that also
        // fails, its exception reaches the caller.
        return try {
            // 尝试反序列化为成功响应
            Json.decodeFromString<OcrSuccessResponse>(jsonString)
        } catch (e: Exception) {
            // 如果反序列化为成功响应失败，尝试反序列化为错误响应
            Json.decodeFromString<OcrErrorResponse>(jsonString)
        }
    }
}
