package com.example.module_zqc_docx_tools.entity

import kotlinx.serialization.Serializable

/**
 *
 * 模板信息响应
 */
@Serializable
data class TemplateResponse(
    val type: String,
    val title: String,
    val img: String = "",
    val doc: String = ""
)
