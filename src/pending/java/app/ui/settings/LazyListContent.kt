/*
 * Fills a lazy list in a fixed order: an item built from headerState, a usage card from the
 * request and token counts, an optional labelled section with one item per config, and a closing
 * note on how tokens are counted.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import app.llm.LlmConfig

/**
 * Because it implements the function type, an instance can be passed wherever a (LazyListScope) ->
 * Unit content builder is expected.
 */
class LazyListContent(
      private val requestCount: Long,
      private val inputTokens: Long,
      private val outputTokens: Long,
      private val headerState: MutableState<Boolean>,
      private val primaryToggle: MutableState<Boolean>,
      private val secondaryToggle: MutableState<Boolean>,
      private val records: List<LlmConfig>,
    ) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    scope.item { ModelChoiceList(headerState) }
    scope.item { UsageCardItem(requestCount, inputTokens, outputTokens, primaryToggle, secondaryToggle) }
    if (!records.isEmpty()) {
      scope.item { Text("说明", style = MaterialTheme.typography.labelMedium) }
      // Items are keyed by model, so each config in records needs a distinct model string;
      // duplicate keys are rejected by the lazy list.
      scope.items(records, key = { it.model }) { record -> ModelChoiceList(record) }
    }
    scope.item {
      Text(
        text =
          "实测 Token：在应用内发起请求后由模型 API 返回的 usage 汇总累计；若上游未返回 " +
            "usage，则仅记录请求次数。完整计量明细见服务商控制台。",
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}
