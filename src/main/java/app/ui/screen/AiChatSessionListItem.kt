/*
 * Renders one chat session row of a lazy list by index and hands that session to the click
 * callback.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garroro.app.domain.model.AiChatSessionInfo

internal class AiChatSessionListItem(
    private val items: List<AiChatSessionInfo>,
    private val onItemClick: (AiChatSessionInfo) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws.
        val session = items[index]
        SessionItem(
            session = session,
            onClick = { onItemClick(session) }
        )
    }
}
