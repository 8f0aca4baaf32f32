package com.garroro.app.data.explore

import app.ai.ServiceFactory
import app.llm.LlmConfig2
import app.usage.UsageLedger
import okhttp3.OkHttpClient

/** Asks the configured model for a skill pack (see [SkillPackGenerateCoroutine]). */
class SkillPackLlmClient(
    val configManager: LlmConfig2,
    val apiClientFactory: ServiceFactory,
    val httpClient: OkHttpClient,
    val usageLedger: UsageLedger,
) {
    sealed interface ContentResult {
        data class Content(val text: String, val tokensIn: Long, val tokensOut: Long, val model: String) : ContentResult

        data class Failure(val reason: String) : ContentResult

        data object NoApiKey : ContentResult
    }

    suspend fun generate(appPackage: String, transcript: String, rejectReasons: List<String>?): ContentResult =
        SkillPackGenerateCoroutine(this, appPackage, transcript, rejectReasons)()
}
