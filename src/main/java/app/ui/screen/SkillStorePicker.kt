package app.ui.screen

import com.garroro.app.data.explore.UiObserveHelper

/**
 * Shown when one turn explored several apps: the user picks the target whose exploration is
 * saved into the explore map. anchorMessageId is the turn's message id (saveExplorationMap's
 * exploreTurnId); the targets are the packages the turn's ui_observe results saw, most seen first.
 */
data class SkillStorePicker(
    val anchorMessageId: Long,
    val targets: List<UiObserveHelper.PackageHit>,
)
