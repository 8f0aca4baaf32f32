/*
 * Shows a header with the section's control count, e.g. 控件（3） for three controls.
 */
package app.ui.screen

internal class ControlCountHeader(private val section: ExploreAssetsViewModel.ScreenDetail) {
    @androidx.compose.runtime.Composable
    operator fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope) {
        PaddedText("控件（${section.controls.size}）", 16f)
    }
}
