/*
 * Shows the editor's file name on one line in a vertically centred row, followed by an
 * accent-coloured dot when the state marks the file as modified.
 */
package app.ui.screen

import A2.Spacer
import T.LocalAppColors
import T.LocalAppTypography
import T.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun WeightedBadgeContent(viewState: MutableState<EditorUiState>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A weight with fill set to false lets the name take at most the width left beside the
        // dot, without stretching when the name is short.
        Text(
            viewState.value.fileName,
            Modifier.weight(1f, false),
            maxLines = 1
        )
        // Dot marks unsaved changes
        if (viewState.value.isModified) {
            Spacer(g_2.q(Modifier, 4))
            Text(
                "●",
                color = LocalAppColors.current.accent,
                style = LocalAppTypography.current.label
            )
        }
    }
}
