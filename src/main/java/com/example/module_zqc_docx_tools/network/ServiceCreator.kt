/*
 * Builds Retrofit services that share one lazily created OkHttp client and a JSON converter that
 * skips unknown keys. Each call builds a new Retrofit instance. The base URL first goes through
 * serverUrl: when the system property is set, serverUrl keeps the URL's path but swaps in the
 * property's scheme, host and port.
 */
package com.example.module_zqc_docx_tools.network

import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object ServiceCreator {
    /** When set (for example to http://127.0.0.1:8080), every base URL keeps its path on this server instead. */
    const val SERVER_PROPERTY = "docx.server.origin"

    private val json = Json { ignoreUnknownKeys = true }
    private val client by lazy { OkHttpClient() }

    fun <T> createRequest(serviceClass: Class<T>, baseUrl: String): T =
        Retrofit.Builder()
            .baseUrl(serverUrl(baseUrl))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(serviceClass)

    private fun serverUrl(baseUrl: String): String {
        // A property that is not a valid HTTP URL makes toHttpUrl throw. The port comes from the
        // origin, so an origin without an explicit port gets its scheme's default.
        val origin = System.getProperty(SERVER_PROPERTY)?.toHttpUrl() ?: return baseUrl
        return baseUrl.toHttpUrl().newBuilder().scheme(origin.scheme).host(origin.host).port(origin.port).build().toString()
    }
}
