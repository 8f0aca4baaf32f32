/*
 * Adds one drawer item per chat session to a lazy list, marks the current session, and wires
 * selection and deletion through helper objects. These items carry no key, so any row state
 * follows the list position rather than the session.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.CoroutineScope

private fun LazyListScope.AiChatDrawerSheet(
    sessions: List<AiChatSessionInfo>,
    currentSessionId: String,
    onSessionSelected: (AiChatSessionInfo) -> Unit,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onDeleteSession: (AiChatSessionInfo) -> Unit,
    pendingDeleteSummary: MutableState<AiChatSessionInfo?>,
) {
    items(sessions.size) { index ->
        val session = sessions[index]
        // Selection compares sessionId with currentSessionId; any row whose id matches is
        // highlighted.
        val isCurrentSession = session.sessionId == currentSessionId

        NavigationDrawerItem(
            label = { SessionTitleContent(session, 0) },
            selected = isCurrentSession,
            onClick = remember(onSessionSelected, session, scope, drawerState) {
                SessionSelectAction(
                    selectedSessionState = onSessionSelected,
                    session = session,
                    scope = scope,
                    drawerState = drawerState,
                )
            },
            badge = {
                AiChatSessionContent(
                    session = session,
                    onDelete = onDeleteSession,
                    pendingDeleteSummary = pendingDeleteSummary,
                )
            },
        )
    }
}
