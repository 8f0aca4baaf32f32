/*
 * Adapts a flow of chat session rows into session info lists, mapping each emitted list element by
 * element.
 */
package app.license

import com.garroro.app.domain.model.AiChatSessionInfo
import app.database.entity.AiChatSessionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionInfoFlow(
    private val upstream: Flow<List<AiChatSessionEntity>>
) : Flow<List<AiChatSessionInfo>> {
    override suspend fun collect(collector: FlowCollector<List<AiChatSessionInfo>>) {
        // Keeps the order of upstream emissions.
        upstream.collect { rows ->
            collector.emit(rows.map { AiChatSessionInfo(it.sessionId, it.title, it.updatedAt, it.messageCount) })
        }
    }
}
