package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable

@Composable
private fun AnimatedVisibilityScope.AnimatedVisibilityContent2(bannerState: ExploreAssetsViewModel.ControlRow) {
    // Lets the user select and copy the status text.
    SelectionContainer {
        StatusTextContent(bannerState)
    }
}
