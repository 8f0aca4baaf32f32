/*
 * Wraps a chat repository with a MutableStateFlow holding the default SharedAiChatState and an
 * AtomicLong counter starting at zero.
 */
package app.ai2

import app.license2.AiChatRepository
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow

class SharedAiChatStore(private val repository: AiChatRepository) {
    private val state = MutableStateFlow(SharedAiChatState())
    private val loadId = AtomicLong()
}
