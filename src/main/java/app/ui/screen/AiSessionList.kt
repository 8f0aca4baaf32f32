/*
 * Builds the chat session lists: a drawer section that a lazy list applies as a LazyListScope
 * function, and a standalone row composable. Both show a fallback title when a session title is
 * blank and cut titles to one line with an ellipsis. The drawer rows only report what the user
 * chose, through callbacks and shared state; deleting and renaming happen in the callers.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The session rows of the history drawer, one per session, keyed by session id. A tap opens the
 * session and closes the drawer; the edit button puts (id, title) into renameState, which opens
 * the rename dialog; the delete button hands the id to onSessionDelete.
 */
internal class AiSessionList(
    private val sessions: List<AiChatSessionInfo>,
    private val currentSessionId: String,
    private val onSessionClick: (String) -> Unit,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onSessionDelete: (String) -> Unit,
    private val renameState: MutableState<Pair<String, String>?>,
) : (LazyListScope) -> Unit {
    /**
     * Called with the list's scope. Keying each row by session id keeps a row's state with its
     * session when sessions are reordered or removed.
     */
    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.items(sessions.size, key = { sessions[it].id }) { index ->
            val session = sessions[index]
            // A row is highlighted only when its id equals currentSessionId. A tap calls
            // onSessionClick first, then launches the drawer close in scope, because
            // DrawerState.close is a suspend call.
            NavigationDrawerItem(
                label = { Text(session.title.ifBlank { "新对话" }, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                selected = session.id == currentSessionId,
                onClick = {
                    onSessionClick(session.id)
                    scope.launch { drawerState.close() }
                },
                modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                badge = {
                    Row {
                        // The raw title is stored, even when blank, so the rename dialog starts
                        // from the real title rather than the fallback label.
                        IconButton(onClick = { renameState.value = session.id to session.title }, content = DialogContents.renameSessionTextLambda)
                        // Nothing is confirmed here; the id goes straight to onSessionDelete.
                        IconButton(onClick = { onSessionDelete(session.id) }, content = DialogContents.deleteSessionLambda)
                    }
                },
            )
        }
    }
}

/** One row of a full-screen session list: title, then last update time and message count. */
@Composable
internal fun SessionItem(session: AiChatSessionInfo, onClick: () -> Unit) {
    // A new formatter is built on each composition, using the device locale. updatedAt is read as
    // epoch milliseconds, so a session updated at 14:05 on 3 March shows as 03-03 14:05.
    val updated = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(session.updatedAt))
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(session.title.ifBlank { "新对话" }, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
        // The second line joins the time and the message count, for example "03-03 14:05 · 12 条".
        Text("$updated · ${session.messageCount} 条", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
