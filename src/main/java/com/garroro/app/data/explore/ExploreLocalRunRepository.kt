package com.garroro.app.data.explore

import app.adapter.ResultMapper2
import org.json.JSONObject

/**
 * The explore home's local trial runs: the parameters a sequence asks for before it runs again.
 */
class ExploreLocalRunRepository(private val repository: ExplorerRepository) {

    /**
     * The sequence's text-input steps as run parameters (ResultMapper3 kind 7): the label is the
     * step's locator hint `value`, or "第 N 步" when that is blank; the current value is its input text.
     */
    suspend fun collectIds(sequenceId: String): List<ExploreParamCollector.Param> =
        repository.stepsForSequence(sequenceId)
            .filter(ResultMapper2(6) as (ExplorerStepEntity) -> Boolean)
            .map { m ->
                val stepText = runCatching { JSONObject(m.locatorHintJson!!).optString("value") }.getOrNull()
                val ord = m.ord
                ExploreParamCollector.Param(ord, stepText?.takeIf { !it.isBlank() } ?: "第 $ord 步", m.inputText)
            }
}
