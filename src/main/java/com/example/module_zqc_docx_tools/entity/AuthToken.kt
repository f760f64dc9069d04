/*
 * Token response decoded from JSON, with its snake_case keys mapped to accessToken and expiresIn.
 */
package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthToken(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long
)
