/*
 * Supplies row content for a button that shows the invitation's actionLabel as text.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.garroro.app.data.explore.ExploreFeedBuilder.Invitation

internal class TextButtonContent(private val buttonConfig: Invitation) {
    /**
     * The label is read each time the lambda composes.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(buttonConfig.actionLabel)
    }
}
