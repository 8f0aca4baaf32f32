package com.garroro.app.data.explore

import app.ai.ServiceFactory
import app.llm.LlmConfig2
import okhttp3.OkHttpClient

class ApiClientProvider2(
    private val configManager: LlmConfig2,
    private val apiClientFactory: ServiceFactory,
    okHttpClient: OkHttpClient
) {
    // 基于共享客户端构建，清除所有应用层与网络层拦截器
    private val okHttpClient: OkHttpClient = okHttpClient.newBuilder().apply {
        // Clearing on the builder copy leaves the shared client untouched; this client sends
        // requests through no interceptors.
        interceptors().clear()
        networkInterceptors().clear()
    }.build()

    /** 结果类型：内容 / 无 API Key / 失败 */
    sealed interface ApiKeyResult {
        data class Content(val text: String) : ApiKeyResult
        data object NoApiKey : ApiKeyResult
        data class Failure(val reason: String) : ApiKeyResult
    }

}
