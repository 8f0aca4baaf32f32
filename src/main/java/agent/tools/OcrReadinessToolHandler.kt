package agent.tools

import org.json.JSONObject

/**
 * ocr_readiness: one summary of what an OCR task needs, here the MLKit OCR plugin's state from
 * [OcrPluginChecker].
 */
class OcrReadinessToolHandler(
    private val ocrPluginChecker: OcrPluginChecker,
) : ToolHandler {
    override suspend fun execute(argumentsJson: String, sessionId: String): AgentToolOutcome =
        ocrPluginChecker.diagnose().fold(
            onSuccess = { diag ->
                val payload = JSONObject().apply {
                    put("package_name", diag.packageName)
                    put("in_catalog", diag.inCatalog)
                    put("loadable", diag.loadable)
                    put("cached", diag.cached)
                    put("hint", diag.hint)
                }
                AgentToolOutcome(payload.toString(2), isError = false)
            },
            onFailure = { AgentToolOutcome("ocr_readiness 失败: ${it.message}", isError = true) },
        )
}
