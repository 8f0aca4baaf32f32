/*
 * Builds one pending explore step in the aiui sequence from an action type, an optional locator
 * and optional input text, and serializes the locator to JSON when one is given.
 */
package app.agent.aiui

import com.google.gson.JsonObject
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ActionType

object ExploreActionFactory {

  fun createExploreAction(
    actionType: ActionType,
    locatorHint: Action.Locator?,
    inputText: String?,
  ): ExplorerStepEntity {
    // Known locator kinds map to upper-case constants, so className becomes CLASS_NAME, while any
    // other kind is stored unchanged and matching is always set to exact.
    val target = locatorHint?.let {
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

    return ExplorerStepEntity(
      sequenceId = "aiui",
      ord = 1,
      actionType = actionType,
      locatorHintJson = target,
      inputText = inputText,
      expectedPkg = null,
      expectedActivity = null,
      expectEffectJson = null,
      status = "pending",
      null,
      0,
      false,
      null,
    )
  }
}
