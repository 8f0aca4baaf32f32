/*
 * Builds the chat-history navigation drawer as a column: a heading, a new-session item, a divider,
 * the past sessions or a placeholder when there are none, another divider and a settings item. The
 * new-session and settings items each call their callback first and then launch a coroutine in
 * scope to close the drawer. Session rows come from AiSessionList, which gets the current id, the
 * click and delete callbacks, scope, drawerState and titleState. Because invoke extends
 * ColumnScope, it can use Modifier.weight for the list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatHistoryDrawerContent(
        val onNewSession: () -> Unit,
        val scope: CoroutineScope,
        val drawerState: DrawerState,
        val style: ColorScheme,
        val sessions: List<AiChatSessionInfo>,
        val currentSessionId: String,
        val onSessionClick: (String) -> Unit,
        val onSessionDelete: (String) -> Unit,
        val onDismiss: () -> Unit,
        val titleState: MutableState<Pair<String, String>?>
) {

    @Composable
    operator fun ColumnScope.invoke() {
        val drawerPadding = Modifier.padding(horizontal = 28.dp, vertical = 20.dp)
        Text("对话", modifier = drawerPadding, style = MaterialTheme.typography.titleMedium)

        // Remembered with onNewSession, scope and drawerState as keys, so NavigationDrawerItem
        // gets the same lambda across recompositions until one of them changes.
        val onNewSession = remember(onNewSession, scope, drawerState) {
            {
                onNewSession()
                // DrawerState.close suspends, so it is launched in scope; the callback runs before
                // the close starts.
                scope.launch { drawerState.close() }
                // Without this the lambda would return the Job from launch; Unit gives it the ()
                // -> Unit type that onClick expects.
                Unit
            }
        }
        NavigationDrawerItem(
            label = DialogContents.newSessionLambda,
            selected = false,
            onClick = onNewSession,
            icon = DialogContents.newSessionIcon
        )

        Divider(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = style.outlineVariant
        )

        Text(
                "历史会话",
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 4.dp),
                style = MaterialTheme.typography.labelMedium,
                color = style.onSurfaceVariant
        )

        // An empty list shows a placeholder text and no LazyColumn is composed.
        if (sessions.isEmpty()) {
            Text(
                    "暂无历史会话",
                    modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = style.onSurfaceVariant
            )
        } else {
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false),
                content = remember(sessions, currentSessionId, onSessionClick, scope, drawerState, onSessionDelete) {
                    AiSessionList(sessions, currentSessionId, onSessionClick, scope, drawerState, onSessionDelete, titleState)
                }
            )
        }

        Divider(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = style.outlineVariant
        )

        // Works like the new-session handler: onDismiss runs first, and then the drawer close is
        // launched.
        val onClick = remember(onDismiss, scope, drawerState) {
            {
                onDismiss()
                scope.launch { drawerState.close() }
                Unit
            }
        }
        NavigationDrawerItem(
            label = DialogContents.appSettingsLambda,
            selected = false,
            onClick = onClick
        )
    }

}
