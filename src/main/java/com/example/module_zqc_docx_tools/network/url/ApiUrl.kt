/*
 * Base URLs for the Retrofit services; each ends with a slash, as Retrofit requires of a base URL.
 */
package com.example.module_zqc_docx_tools.network.url

const val BAIDU_TOKEN_URL = "https://aip.baidubce.com/"
const val BAIDU_OCR_URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic/"
const val APP_BASE_URL = "https://app-api.docx-tools.example/prod/"
const val RESUME_APP_BASE_URL = "https://static.docx-tools.example/app-static/"
