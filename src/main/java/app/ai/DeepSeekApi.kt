/*
 * Retrofit interface with two suspend calls that POST to the same chat completions path, one with
 * a vision request body and one with a plain request, each with a caller-supplied Authorization
 * header.
 */
package app.ai

import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.data.remote.dto.DeepSeekResponse
import com.garroro.app.data.remote.dto.DeepSeekVisionRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DeepSeekApi {
    @POST("v1/chat/completions")
    suspend fun completeVision(
        @Header("Authorization") authorization: String,
        @Body request: DeepSeekVisionRequest
    ): DeepSeekResponse

    @POST("v1/chat/completions")
    suspend fun complete(
        @Header("Authorization") authorization: String,
        @Body request: DeepSeekRequest
    ): DeepSeekResponse
}
