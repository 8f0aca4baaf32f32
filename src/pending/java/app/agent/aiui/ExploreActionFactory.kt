package app.agent.aiui

import com.google.gson.JsonObject
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ActionType

object ExploreActionFactory {

  fun createExploreAction(
    actionType: ActionType,
    locator: Action.Locator?,
    expectedPkg: String?,
  ): ExplorerStepEntity {
    // Known locator kinds are upper-cased; unknown kinds pass through unchanged, and matching is
    // always exact.
    val target = locator?.let {
      JsonObject().apply {
        addProperty(
          "kind",
          when (it.kind) {
            "text" -> "TEXT"
            "desc" -> "DESC"
            "id" -> "ID"
            "className" -> "CLASS_NAME"
            else -> it.kind
          },
        )
        addProperty("value", it.value)
        addProperty("fuzziness", "exact")
      }.toString()
    }

    // This always builds one pending first step of the "aiui" scenario.
    return ExplorerStepEntity(
      scenarioId = "aiui",
      stepIndex = 1,
      actionType = actionType,
      targetLocatorJson = target,
      expectedPackage = expectedPkg,
      expectedActivityContains = null,
      expectedAfterHintJson = null,
      paramJson = null,
      status = "pending",
      null,
      0,
      false,
      null,
    )
  }
}
