/*
 * Declares Retrofit suspend calls for an OCR flow: getApiKeySecretKey fetches credentials,
 * getAccessToken trades a client id and secret for an AuthToken, and recognition posts a
 * form-encoded image under that token. Since recognition needs the access token as a query
 * parameter, the token call must come first. recognition takes its endpoint per call through @Url.
 */
package com.example.module_zqc_docx_tools.network.service

import com.example.module_zqc_docx_tools.entity.ApiKeySecretKey
import com.example.module_zqc_docx_tools.entity.AuthToken
import com.example.module_zqc_docx_tools.entity.CombinedResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

// API服务接口
interface OCRService {
    // 获取 Access Token
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("oauth/2.0/token")
    suspend fun getAccessToken(
        @Query("grant_type") grantType: String = "client_credentials",
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String
    ): AuthToken

    // 执行 OCR 识别
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    suspend fun recognition(
        @Url url: String,
        @Query("access_token") accessToken: String,
        @Field("image") image: String,
        @Field("detect_direction") direction: Boolean = false
    ): CombinedResponse

    /**
     * This is a relative path, so it resolves against the base URL of whichever Retrofit instance
     * builds this interface; only pkg_name must be supplied.
     */
    @GET("getApiKey")
    suspend fun getApiKeySecretKey(
        @Query("key") key: String = "BDOCR",
        @Query("pkg_name") packageName: String): ApiKeySecretKey
}
