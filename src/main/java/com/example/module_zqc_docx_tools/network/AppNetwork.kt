/*
 * Wraps four service proxies built by ServiceCreator so callers can make plain suspend calls
 * without handling base URLs. One OCRService interface is bound to three bases: the app host for
 * key lookup, the OCR host for tokens, and the OCR host plus a recognition path for recognition
 * requests. A ResumeService on the static host returns the resume templates. The access token that
 * recognition() takes is the kind of value getAccessToken() returns as AuthToken, and the key pair
 * from getApiKeySecretKey() is what feeds getAccessToken().
 */
package com.example.module_zqc_docx_tools.network

import com.example.module_zqc_docx_tools.entity.ApiKeySecretKey
import com.example.module_zqc_docx_tools.entity.AuthToken
import com.example.module_zqc_docx_tools.entity.CombinedResponse
import com.example.module_zqc_docx_tools.entity.TemplateResponse
import com.example.module_zqc_docx_tools.network.service.OCRService
import com.example.module_zqc_docx_tools.network.service.ResumeService

/**
 * All four proxies are built once per AppNetwork instance, when it is constructed. Each public
 * method only passes its arguments through to one proxy and returns that proxy's result.
 */
class AppNetwork {

    /**
     * 请求host
     */
    private val appHost = "https://api.host.example/prod/"

    /**
     * 百度OCR请求host
     */
    private val ocrHost = "https://aip.baidubce.com/"

    /**
     * static server host
     */
    private val staticHost = "https://static.host.example/app-static/"

    /**
     * 创建appService
     */
    private val appService = ServiceCreator.createRequest(OCRService::class.java, appHost)

    /**
     * 创建tokenService
     */
    private val tokenService = ServiceCreator.createRequest(OCRService::class.java, ocrHost)

    /**
     * 创建ocrService
     */
    private val ocrService =
        ServiceCreator.createRequest(OCRService::class.java, ocrHost + "rest/2.0/ocr/v1/general_basic/")

    /**
     * 创建resumeService
     */
    private val resumeService = ServiceCreator.createRequest(ResumeService::class.java, staticHost)


    /**
     * 获取 SecretKey
     */
    suspend fun getApiKeySecretKey(packageName: String): ApiKeySecretKey =
        appService.getApiKeySecretKey(packageName = packageName)

    /**
     * 获取 access_token
     * @param clientId 获取 : 应用管理/AK
     * @param clientSecret 获取 : 应用管理/SK
     */
    suspend fun getAccessToken(clientId: String, clientSecret: String): AuthToken =
        tokenService.getAccessToken(clientId = clientId, clientSecret = clientSecret)

    /**
     * OCR识别
     */
    suspend fun recognition(url: String, accessToken: String, image: String): CombinedResponse =
        ocrService.recognition(url = url, accessToken = accessToken, image = image)


    /**
     * 简历模板
     */
    suspend fun getResumeTemplate(): List<TemplateResponse> =
        resumeService.getResumeTemplate()
}
