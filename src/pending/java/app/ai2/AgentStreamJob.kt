/*
 * Turns streamed reasoning and answer deltas into Thinking and Assistant chat messages. Reasoning
 * text builds up in textBuilder and answer text in answerBuilder. The first delta of each kind
 * records a start time and appends a new message on the main dispatcher. Later deltas go to the
 * AiChatAssistant flush helpers. The Ref holders are shared with the caller, so the started flags
 * and timestamps last across onEvent calls and must not be reset between deltas of one stream.
 */
package app.ai2

import C.M0_2
import agent.tools.AgentUpdate
import android.os.SystemClock
import app.ai.DeepSeekChatStreamClient.StreamDelta
import com.garroro.app.domain.model.AiChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class AgentStreamJob(
    private val textBuilder: StringBuilder,
    private val thinkingId: Long,
    private val stepIndex: Int,
    private val thinkingStarted: Ref.BooleanRef,
    private val timing: Ref.LongRef,
    private val answerBuilder: StringBuilder,
    private val assistantId: Long,
    private val answerStarted: Ref.BooleanRef,
    private val messages: ArrayList<AiChatMessage>,
    private val onStep: suspend (AgentUpdate) -> Unit,
    private val timingRef: Ref.LongRef,
) {
    /**
     * Appends the first Thinking message through the shared appendMessage helper, then calls
     * M0_2.z().
     */
    private class ThinkingEmitJob(
        private val thinking: AiChatMessage.Thinking,
        private val messages: ArrayList<AiChatMessage>,
        private val onStep: suspend (AgentUpdate) -> Unit,
    ) {
        suspend fun run() {
            AiChatAssistant.appendMessage(messages, onStep, thinking)
            M0_2.z()
        }
    }

    /**
     * Same as ThinkingEmitJob, but for the first Assistant message.
     */
    private class AssistantEmitJob(
        private val assistant: AiChatMessage.Assistant,
        private val messages: ArrayList<AiChatMessage>,
        private val onStep: suspend (AgentUpdate) -> Unit,
    ) {
        suspend fun run() {
            AiChatAssistant.appendMessage(messages, onStep, assistant)
            M0_2.z()
        }
    }

    suspend fun onEvent(event: StreamDelta) {
        when (event) {
            is StreamDelta.ReasoningDelta -> {
                // The builder keeps the whole text so far, so every message carries the full
                // reasoning: chunks "ab" then "c" give a message with "abc".
                val text = textBuilder.append(event.text).toString()
                val thinking = AiChatMessage.Thinking(thinkingId, text, true, stepIndex)
                // Only the first reasoning delta appends a message; the flag stops later deltas
                // from appending duplicates.
                if (!thinkingStarted.element) {
                    thinkingStarted.element = true
                    timing.element = SystemClock.elapsedRealtime()
                    // Dispatchers.Main.immediate runs the block at once if the caller is already
                    // on the main thread, and otherwise switches to it.
                    withContext(Dispatchers.Main.immediate) {
                        ThinkingEmitJob(thinking, messages, onStep).run()
                    }
                    // Returns so the first chunk, already appended, is not flushed again.
                    return
                }
                // Later reasoning chunks pass force = false, so flushThinking itself decides
                // whether to update the message now.
                AiChatAssistant.flushThinking(
                    thinkingStarted,
                    timing,
                    thinkingId,
                    textBuilder,
                    stepIndex,
                    messages,
                    onStep,
                    emptyTextDone = true,
                    force = false,
                )
            }
            is StreamDelta.ContentDelta -> {
                // Once answer text arrives, any reasoning still pending is flushed with force =
                // true before answer text is added.
                if (thinkingStarted.element) {
                    AiChatAssistant.flushThinking(
                        thinkingStarted,
                        timing,
                        thinkingId,
                        textBuilder,
                        stepIndex,
                        messages,
                        onStep,
                        emptyTextDone = false,
                        force = true,
                    )
                }
                val text = answerBuilder.append(event.text).toString()
                val assistant = AiChatMessage.Assistant(assistantId, text)
                // The first answer delta appends a new Assistant message with the same assistantId
                // that later flushes update.
                if (!answerStarted.element) {
                    answerStarted.element = true
                    timing.element = SystemClock.elapsedRealtime()
                    withContext(Dispatchers.Main.immediate) {
                        AssistantEmitJob(assistant, messages, onStep).run()
                    }
                } else {
                    // The last argument is false, so this is not a forced flush.
                    AiChatAssistant.flushAssistantText(
                        answerStarted,
                        timingRef,
                        assistantId,
                        answerBuilder,
                        messages,
                        onStep,
                        false,
                    )
                }
            }
        }
    }
}
