/*
 * Shows a label with the number of skill paths in the list.
 */
package app.ui.screen

@androidx.compose.runtime.Composable
fun SkillPathItem(skills: List<ExploreAssetsViewModel.CardRow>) {
    PaddedText("技能路径（" + skills.size + "）", 10f)
}
