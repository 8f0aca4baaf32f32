package thinking

import app.llm.ModelCatalog
import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.data.remote.dto.DeepSeekThinking
import com.garroro.app.domain.model.ThinkingLevel

/**
 * Sets the request's thinking switch and reasoning effort for [level], clamped to what the
 * request's model offers.
 */
fun applyThinkingLevel(request: DeepSeekRequest, level: ThinkingLevel): DeepSeekRequest {
    val effective = ModelCatalog.getModelInfo(request.model, false).clampThinkingLevel(level)
    return if (effective.isEnabled) {
        request.copy(thinking = DeepSeekThinking("enabled"), reasoningEffort = effective.wireEffort)
    } else {
        request.copy(thinking = DeepSeekThinking("disabled"), reasoningEffort = null)
    }
}
