package app.ui.screen

/**
 * Shown when one turn explored several apps: the user picks the target whose exploration is
 * saved into the explore map. anchorMessageId is the turn's message id (saveExplorationMap's
 * exploreTurnId); a target's name is the app's package name.
 */
data class SkillStorePicker(
    val anchorMessageId: Long,
    val targets: List<Target>,
) {
    data class Target(val name: String)
}
