/*
 * Shows a control row's uiPropsLabel as small label text that the user can select and copy, inside
 * an animated-visibility scope.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

@Composable
fun AnimatedVisibilityScope.AnimatedVisibilityContent2(bannerState: ExploreAssetsViewModel.ControlRow) {
    // SelectionContainer is what makes the label text selectable.
    SelectionContainer {
        Text(bannerState.uiPropsLabel, style = MaterialTheme.typography.labelSmall)
    }
}
