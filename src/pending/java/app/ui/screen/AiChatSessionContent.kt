/*
 * Draws a session's two icon buttons in a vertically centred Row. The first passes the session,
 * the shared edit state and the value 2 to ExploreItemOnClick. The second reports the session id
 * to onSelect. Both click lambdas are rebuilt on each composition.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import kotlin.jvm.functions.Function2
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlin.Unit

/** 会话条目的操作按钮行（捕获数据和 lambda） */
private class AiChatSessionContent(
    private val session: AiChatSessionInfo,
    private val onSelect: (String) -> Unit,
    private val editState: MutableState<Pair<String,String>?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // (changed and 3) keeps the low two bits. Only when they equal 2 and the composer allows
        // skipping is the whole group skipped. For example, changed 6 gives 2, while changed 0
        // always draws.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDeleteClick(session), content = SessionActionIcons.clear)
                IconButton(onClick = onSelectClick(session, onSelect), content = SessionActionIcons.cancel)
            }
        }
    }
    /**
     * The lambda captures sel, so the callback always receives this session's id.
     */
    private fun onSelectClick(sel: AiChatSessionInfo, callback: (String) -> Unit): () -> Unit = { callback(sel.id) }
    private fun onDeleteClick(
        session: AiChatSessionInfo,
    ): () -> Unit {
        return ExploreItemOnClick(session, editState, 2)
    }
}
