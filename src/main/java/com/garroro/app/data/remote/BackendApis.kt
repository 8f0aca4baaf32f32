package com.garroro.app.data.remote

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the maker's backend (AuthApiService, LicenseApiService, LicenseDeveloperApi).
 * The base URL is a setting: the system property [BASE_URL_PROPERTY], read when a service is built;
 * without it the backend is looked for on this machine.
 */
object BackendApis {
    const val BASE_URL_PROPERTY = "garroro.backend.url"
    private const val LOCAL_BASE_URL = "http://127.0.0.1:8787/"

    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)?.trim().orEmpty().ifEmpty { LOCAL_BASE_URL }
        // Retrofit needs the trailing slash to resolve the relative "v1/..." paths.
        return if (url.endsWith("/")) url else "$url/"
    }

    fun <T> create(service: Class<T>, client: OkHttpClient, baseUrl: String = baseUrl()): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(service)
}
