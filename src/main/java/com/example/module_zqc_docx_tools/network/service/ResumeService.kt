/*
 * A Retrofit call that fetches one fixed JSON file and decodes it as a TemplateResponse list.
 */
package com.example.module_zqc_docx_tools.network.service

import com.example.module_zqc_docx_tools.entity.TemplateResponse
import retrofit2.http.GET

interface ResumeService {
    @GET("简历模板/简历模板.json")
    suspend fun getResumeTemplate(): List<TemplateResponse>
}
