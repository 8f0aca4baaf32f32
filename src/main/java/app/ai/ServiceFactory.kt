/*
 * Builds a Retrofit implementation of DeepSeekApi on top of an OkHttp client that the caller
 * supplies, and decodes JSON with a default Gson instance.
 */
package app.ai

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient

object ServiceFactory {

    fun createService(baseUrl: String, client: OkHttpClient): DeepSeekApi {
        // Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended here;
        // for example, host/api becomes host/api/.
        val properBaseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val retrofit = Retrofit.Builder()
            .baseUrl(properBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        return retrofit.create(DeepSeekApi::class.java)
    }
}
