/*
 * Describes a JSON response envelope for kotlinx.serialization, mapping the request_id and msg
 * keys onto differently named properties.
 */
package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiKeySecretKey(
    @SerialName(value = "request_id")
    val requestId: String,
    val code: Int,
    val data: DataDesc,
    @SerialName(value = "msg")
    val message: String
) {
    /**
     * Nested payload; its JSON key val is a Kotlin keyword, so the property is named value
     * instead.
     */
    @Serializable
    data class DataDesc(
        val num: Int,
        @SerialName(value = "val")
        val value: String,
        val host: String
    )
}
