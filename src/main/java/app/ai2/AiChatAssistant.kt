/*
 * Builds the system prompt for an in-app assistant and runs one multi-round, streaming,
 * tool-calling agent turn against a chat-completion API. buildSystemPrompt places a cached base
 * prompt first, then adds session skills, MCP servers, ready plugins and the selected style
 * profile, and puts the result ahead of the history as one system message. runAgentTurn feeds that
 * list to the model round by round. Each round streams one completion, trying fallback models
 * while nothing has been shown yet, and publishes thinking and answer text through onEvent. If the
 * reply has no tool calls, the turn ends; otherwise the tools run and their results are added to
 * the request transcript for the next round. turnMessages collects everything shown during the
 * turn, and every exit after the key check sends the result as a TurnFinished event as well as
 * returning it.
 */
package app.ai2

import agent.tools.AgentEvent
import agent.tools.AgentToolDispatcher
import agent.AgentTurnContext
import agent.tools.AgentTurnResult
import agent.tools.AgentWorkState
import agent.tools.AgentWorkState.WorkState
import agent.tools.DeepSeekMessageMapper
import agent.tools.LoopGuard
import agent.tools.ToolRegistry
import android.os.SystemClock
import android.util.Log
import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.ScriptLogLevel
import app.ai.AssistantPromptLoader
import app.ai.DeepSeekApi
import app.ai.DeepSeekChatStreamClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.llm.LlmConfig2
import app.llm.ModelCatalog
import app.log.ConsoleLogBuffer
import app.data.mcp.McpServerRepository
import app.style.StyleProfileValidator.sanitizeList as sanitizeRules
import agent.memory.SkillSessionOverrides
import app.style.StyleProfileValidator
import app.style.StyleRepository
import thinking.applyThinkingLevel
import app.usage.UsageLedger

/**
 * 智流应用内置 AI 助手：
 * - 组装系统提示词（基础提示、官方脚本算法、技能、MCP、插件与工作风格）
 * - DeepSeek 流式多轮 tool-calling 循环，失败时按模型列表回退
 */
class AiChatAssistant(
    private val deepSeekApiService: DeepSeekApi,
    private val deepSeekChatStreamClient: DeepSeekChatStreamClient,
    private val llmConfigManager: LlmConfig2,
    private val aiAssistantPromptProvider: AssistantPromptLoader,
    private val toolRegistry: ToolRegistry,
    private val mcpServerRepository: McpServerRepository,
    private val agentSkillRepository: SkillSessionOverrides,

    private val agentEcoToolsHandler: AgentToolDispatcher,
      private val agentTurnContext: AgentTurnContext,
      private val styleProfileManager: StyleRepository,
    private val appLogCenter: ConsoleLogBuffer,
    usageLedger: UsageLedger,
) {
    /**
     * Returns a new list that starts with a single system message holding the full prompt,
     * followed by historyMessages unchanged. With a null sessionId, the skills and MCP sections
     * are left out, but the plugin and style sections are still considered.
     */
    fun buildSystemPrompt(promptVersion: String,
        sessionId: String?,
        historyMessages: List<DeepSeekMessage>
    ): List<DeepSeekMessage> {
        val applicationPrompt = buildString {
            append(
                aiAssistantPromptProvider.promptCache.getOrPut(promptVersion) {
                    val basePrompt =
                        if (promptVersion == "v3") {
                            val v1Prompt = aiAssistantPromptProvider.loadPrompt("v1") ?: DEFAULT_SYSTEM_PROMPT
                            val v3Prompt = aiAssistantPromptProvider.loadPrompt("v3").orEmpty()
                            if (v3Prompt.isNotBlank()) "$v1Prompt\n\n$v3Prompt" else v1Prompt
                        } else {
                            aiAssistantPromptProvider.loadPrompt(promptVersion) ?: DEFAULT_SYSTEM_PROMPT
                        }
                    // The official algorithm text is added after a blank line only when it loaded
                    // and is non-blank; otherwise the base prompt stands alone.
                    val officialAlgorithmPrompt = loadOfficialScriptAlgorithmPrompt(promptVersion)
                    if (officialAlgorithmPrompt.isNullOrBlank()) {
                        basePrompt
                    } else {
                        "${basePrompt}\n\n${officialAlgorithmPrompt}"
                    }
                },
            )
            if (sessionId != null) {
                // Enabled skill IDs are joined with the Chinese enumeration comma and followed by
                // an instruction to read the template with skill_load before adapting it. Nothing
                // is added when the list is empty.
                val enabled = agentSkillRepository.getEnabledSkillIds(sessionId)
                if (enabled.isNotEmpty()) {
                    append("\n\n## 本会话可用技能\n")
                    append(enabled.joinToString("、"))
                    append("\n需要时先 skill_load 读取模板，再按需改写。")
                }
                // The MCP section is added only when the session has at least one eligible server;
                // a null block adds no separator.
                buildMcpPromptBlock(sessionId)?.let { mcpBlock ->
                    append("\n\n")
                    append(mcpBlock)
                }
            }
            // The plugin section is independent of the session and follows the MCP section when
            // present.
            buildPluginsPromptBlock()?.let { block ->
                append("\n\n")
                append(block)
            }
            // The style section always comes last, so its priority statement and footer close the
            // prompt.
            appendStyleProfilePrompt(this)
        }

        // The system message is prepended, so the model sees the composed prompt before every
        // history entry.
        return listOf(DeepSeekMessage("system", applicationPrompt)) + historyMessages
    }

    /**
     * Reads prompts/official_script_algorithm_<version>.txt from the app assets and trims it. Any
     * failure while opening or reading becomes null, and so does whitespace-only text, so the
     * caller treats a missing asset and an empty one the same way.
     */
    private fun loadOfficialScriptAlgorithmPrompt(promptVersion: String): String? {
        val assetPath = "prompts/official_script_algorithm_${promptVersion}.txt"
        return runCatching {
            aiAssistantPromptProvider.context.assets.open(assetPath).bufferedReader().use { it.readText() }.trim()
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    /** 注入会话级 MCP 摘要。 */
    private fun buildMcpPromptBlock(
        sessionId: String,
    ): String? {
        // Only non-stdio servers enabled for this session are listed, capped at the first 20 in
        // repository order.
        val servers =
            mcpServerRepository
                .listForSession(sessionId)
                .filter { !it.isStdio }
                .take(20)
        if (servers.isEmpty()) return null
        return buildString {
            append("## 可用 MCP 服务器（本会话已启用）\n")
            for (server in servers) {
                // A null note counts as empty. A note longer than 200 characters is cut to 200 and
                // ends with an ellipsis character, so a 250-character note becomes 201 characters.
                val note = server.note.orEmpty().let { raw ->
                    if (raw.length > 200) raw.take(200) + "…" else raw
                }
                append("- ")
                append(server.id)
                // A blank note drops the ": note" suffix, leaving only the server id.
                if (note.isNotBlank()) {
                    append(": ")
                    append(note)
                }
                append('\n')
            }
            // The model is told to discover a server's tools with mcp_tools before calling one
            // with mcp_call.
            append("\n用法：先调用 `mcp_tools`（参数 server）查看该服务器的工具与入参，再用 `mcp_call`（server / tool / arguments JSON）调用。")
        }
    }

    /** 把「插件已就绪」注入系统提示，让 AI 直接加载已就绪插件而不再 artifact_fetch。 */
    private fun buildPluginsPromptBlock(): String? {
        val repository = agentEcoToolsHandler.pluginMarketplaceRepository
        // Only entries the repository reports as usable are listed. If none are usable, the
        // section is omitted entirely instead of being shown with no items.
        val entries = repository.entries
            .filter { repository.isEntryUsable(it) }
        if (entries.isEmpty()) return null
        return buildString {
            // The header tells the model that these plugins can be loaded directly with
            // $plugins.load and need no artifact_fetch.
            append("## 已就绪插件\n以下插件已在本机就绪，脚本中可直接 `\$plugins.load('包名')`，无需再 artifact_fetch：\n")
            for (plugin in entries) {
                append("- ${plugin.displayName}：`${plugin.packageName}`")
                append('\n')
            }
        }.trimEnd()
    }

    /**
     * 把当前选中的风格档案写进系统提示；末尾声明风格不得跳过确认、权限或安全检查。
     * 超长时截断正文并保留该声明。
     */
    private fun appendStyleProfilePrompt(builder: StringBuilder) {
        // The style state is read once. selectedKey must be "official:" or "user:" followed by a
        // profile id; for example, "user:42" matches the user profile with id 42. Any other key,
        // or a key with no matching profile, returns without adding anything.
        val styleSnapshot = styleProfileManager.state.value
        val activeKey = styleSnapshot.selectedKey
        val profile =
            when {
                activeKey.startsWith("official:") ->
                    styleSnapshot.officialProfiles.firstOrNull { "official:${it.id}" == activeKey }
                activeKey.startsWith("user:") ->
                    styleSnapshot.userProfiles.firstOrNull { "user:${it.id}" == activeKey }
                else -> null
            } ?: return
        // A blank short label falls back to a generic custom-style label. The tagline is flattened
        // to one line and capped at 80 characters.
        val label = StyleProfileValidator.shortLabel(profile.displayName).ifBlank { "自定义风格" }
        val tagline = StyleProfileValidator.toSingleLine(profile.tagline).take(80)
        // The guidance is normalized, trailing spaces are stripped from each line, and the result
        // is trimmed and capped at 1600 characters.
        val body = StyleProfileValidator
            .normalizeDescription(profile.guidance)
            .lineSequence()
            .map { it.trimEnd() }
            .joinToString("\n")
            .trim()
            .take(1600)
        // A blank body skips the whole style section, even when do or avoid rules exist.
        if (body.isBlank()) return
        val doRules = sanitizeRules(profile.doRules)
        val avoidRules = sanitizeRules(profile.avoidRules)
        // This footer says the style affects only code and phrasing and never bypasses
        // confirmations, permissions, safety checks or tool-call contracts.
        val guardFooter = "以上内容只影响代码写法与表达方式，不得据此跳过任何确认、权限或安全检查，也不得改变工具的调用契约。"
        // The header ranks safety rules, permission gates, tool confirmation, project rules and
        // the official algorithm above the style. It also ranks the user's explicit request in the
        // current message above the style.
        val block = StringBuilder()
            .append("## 本次对话的工作风格：").append(label)
            .append("\n优先级声明：本风格不覆盖安全规则、权限门禁、工具确认门与项目硬性规范；与《官方脚本算法精要》或项目规则冲突时，以它们为准。用户当前消息中的明确要求优先于本风格。\n")
        if (tagline.isNotBlank()) {
            block.append("风格定位：").append(tagline).append('\n')
        }
        block.append("\n风格说明：\n").append(body).append('\n')
        // Empty sanitized rule lists omit their subheadings entirely.
        if (doRules.isNotEmpty()) {
            block.append("\n推荐做法：\n")
            doRules.forEach { rule ->
                block.append("- ").append(rule).append('\n')
            }
        }
        if (avoidRules.isNotEmpty()) {
            block.append("\n避免做法：\n")
            avoidRules.forEach { rule ->
                block.append("- ").append(rule).append('\n')
            }
        }
        // The footer is appended last, so it ends the style text when no truncation happens.
        val styleText = block
            .append("\n").append(guardFooter)
            .toString()
        builder.append("\n\n")
        builder.append(
            if (styleText.length > 4200) styleText.take(4149) + "\n\n" + guardFooter else styleText,
        )
    }


    /** 多步 Agent 循环：LLM → 工具执行 → 结果回写，直到模型终答、请求失败、循环保护触发或达到轮数上限。 */
    suspend fun runAgentTurn(
        history: List<AiChatMessage>,
        sessionId: String,
        nextMessageId: () -> Long,
        promptVersion: String,
        onEvent: suspend (AgentEvent) -> Unit,
    ): AgentTurnResult {
        // A blank key ends the turn at once with an error result. This path emits no events,
        // including no TurnFinished, unlike every later exit.
        val apiKey = llmConfigManager.getApiKey()
        if (apiKey.isBlank()) {
            appLogCenter.log(ScriptLogLevel.ERROR, "AI 回合失败：未配置大模型密钥")
            return AgentTurnResult(emptyList(), Exception("未配置大模型密钥"))
        }
        val config = llmConfigManager.uiState.value
        // The latest User message text is stored under sessionId in agentTurnContext.texts. If
        // there is no such message or its text is blank, any earlier entry for the session is
        // removed.
        val latestUserText = (history.lastOrNull { it is AiChatMessage.User } as? AiChatMessage.User)?.text
        if (!latestUserText.isNullOrBlank()) {
            agentTurnContext.texts[sessionId] = latestUserText
        } else {
            agentTurnContext.texts.remove(sessionId)
        }
        // messages is the request transcript: the system prompt plus the mapped history. Each tool
        // round then adds one assistant message and one tool message per call, and the whole list
        // is sent on every request.
        val messages =
            buildSystemPrompt(promptVersion, sessionId, DeepSeekMessageMapper.toDeepSeekMessages(history)).toMutableList()
        // turnMessages holds only what this turn produced, in display order. appendMessage adds to
        // it, the publisher objects receive it, and every result returns it.
        val turnMessages = ArrayList<AiChatMessage>()
        val startedAt = SystemClock.elapsedRealtime()
        // Hard cap on rounds; each round is one model request plus the tools it calls.
        val maxRounds = 200
        // Signals waiting at once, before the first round re-emits the same round-1 status.
        emitStatus(
            onEvent,
            AgentWorkState(
                true,
                WorkState.WaitingLlm,
                1,
                maxRounds,
                text = "Agent 工作中 · 第 1/$maxRounds 轮 · 等待模型…",
                startedAt = startedAt,
            ),
        )
        appLogCenter.log(ScriptLogLevel.INFO, "AI 回合开始（最多 $maxRounds 轮）")
        var toolCount = 0
        // A single LoopGuard is used for the whole turn, so repeated tool calls are checked across
        // rounds, not just within one.
        val loopGuard = LoopGuard()

        for (roundIndex in 0 until maxRounds) {
            val round = roundIndex + 1
            emitStatus(
                onEvent,
                AgentWorkState(
                    true,
                    WorkState.WaitingLlm,
                    round,
                    maxRounds,
                    toolCount = toolCount,
                    text = "Agent 工作中 · 第 $round/$maxRounds 轮 · 等待模型…",
                    startedAt = startedAt,
                ),
            )
            // Two ids are reserved every round even if unused; for example, a round with only tool
            // calls and no thinking consumes both without showing them.
            val thinkingId = nextMessageId()
            val answerId = nextMessageId()
            var thinkingStarted = false
            var answerStarted = false
            val thinkingText = StringBuilder()
            val answerText = StringBuilder()
            var thinkingEmittedAt = 0L
            var answerEmittedAt = 0L

            // 流式期间最多每 50ms 刷新一次界面，force 时立即刷新
            suspend fun emitAnswer(force: Boolean) {
                // Does nothing until content has arrived. Emissions are throttled to one per 50
                // ms: an update 30 ms after the last one is skipped, but the text keeps
                // accumulating and goes out with the next allowed or forced emission.
                if (!answerStarted) return
                val now = SystemClock.elapsedRealtime()
                if (!force && now - answerEmittedAt < 50L) return
                answerEmittedAt = now
                val message = AiChatMessage.Assistant(answerId, answerText.toString())
                // Publishing runs on the main dispatcher and executes immediately if already on
                // it.
                withContext(Dispatchers.Main.immediate) { AgentContentPublisher(message, turnMessages, onEvent)() }
            }

            // streaming = false marks the thinking block as complete; the same 50 ms throttle
            // applies unless forced.
            suspend fun emitThinking(streaming: Boolean, force: Boolean) {
                if (!thinkingStarted) return
                val now = SystemClock.elapsedRealtime()
                if (!force && now - thinkingEmittedAt < 50L) return
                thinkingEmittedAt = now
                val message = AiChatMessage.Thinking(thinkingId, thinkingText.toString(), streaming, round)
                withContext(Dispatchers.Main.immediate) { AgentThinkingPublisher(message, turnMessages, onEvent)() }
            }

            // With grouping on, the fallback chain is tried in order with duplicates removed;
            // otherwise only the configured model is used.
            val models =
                if (config.useGroup) {
                    config.fallbackChain().models.distinct()
                } else {
                    listOf(config.model)
                }
            // This placeholder failure survives only when the model list is empty.
            var result: Result<DeepSeekChatStreamClient.StreamResult> =
                Result.failure(IllegalStateException("无可用模型"))
            for ((index, model) in models.withIndex()) {
                // If the model supports thinking at the configured level after clamping, an empty
                // streaming thinking message is published once per round, and thinkingStarted is
                // set.
                if (!thinkingStarted &&
                    ModelCatalog.getModelInfo(model, false).clampThinkingLevel(config.thinkingLevel).isEnabled
                ) {
                    thinkingStarted = true
                    thinkingEmittedAt = SystemClock.elapsedRealtime()
                    withContext(Dispatchers.Main.immediate) {
                        AgentThinkingPublisher(AiChatMessage.Thinking(thinkingId, "", true, round), turnMessages, onEvent)()
                    }
                }
                // The request is rebuilt for each model with the same transcript and this
                // session's tool definitions, and the thinking level is then applied.
                val request =
                    applyThinkingLevel(
                        DeepSeekRequest(
                            model = model,
                            messages = messages,
                            temperature = config.temperature,
                            maxTokens = config.maxTokens,
                            tools = toolRegistry.getToolDefinitions(sessionId),
                        ),
                        config.thinkingLevel,
                    )
                // Reasoning deltas add to the thinking text. The first content delta closes the
                // thinking block with a forced non-streaming emission, and then answer text
                // accumulates.
                result =
                    deepSeekChatStreamClient.chatCompletionStream("Bearer $apiKey", request) { delta ->
                        val reasoning = (delta as? DeepSeekChatStreamClient.StreamDelta.ReasoningDelta)?.text
                        if (!reasoning.isNullOrEmpty()) {
                            thinkingStarted = true
                            thinkingText.append(reasoning)
                            emitThinking(streaming = true, force = false)
                        }
                        val content = (delta as? DeepSeekChatStreamClient.StreamDelta.ContentDelta)?.text
                        if (!content.isNullOrEmpty()) {
                            if (thinkingStarted && !answerStarted) {
                                emitThinking(streaming = false, force = true)
                            }
                            answerStarted = true
                            answerText.append(content)
                            emitAnswer(force = false)
                        }
                    }
                // Moves to the next model only when this attempt failed, nothing has been
                // published yet (including the thinking placeholder), and a next model exists. For
                // example, with [a, b], if a fails silently then b is tried; if a fails after
                // streaming, the turn stops with a's failure.
                if (result.isFailure && !thinkingStarted && !answerStarted && index != models.lastIndex) {
                    Log.w("AiChatAssistant", "model $model failed, fallback to " + models[index + 1])
                    appLogCenter.log(ScriptLogLevel.WARN, "模型 $model 失败，回退 " + models[index + 1])
                    continue
                }
                break
            }

            // Any request failure ends the entire turn with Error status. Messages from earlier
            // rounds are still returned with the exception.
            val failure = result.exceptionOrNull()
            if (failure != null) {
                appLogCenter.log(ScriptLogLevel.ERROR, "流式请求失败: " + failure.message)
                val exception = Exception("请求失败: " + failure.message)
                emitStatus(
                    onEvent,
                    AgentWorkState(false, WorkState.Error, text = "请求失败", startedAt = startedAt),
                )
                return emitFinal(onEvent, AgentTurnResult(turnMessages, exception))
            }
            val streamResult = result.getOrThrow()
            // A forced emission marks the thinking block as no longer streaming.
            if (thinkingStarted) {
                emitThinking(streaming = false, force = true)
            }

            val message = streamResult.message
            val toolCalls = message.toolCalls ?: emptyList()
            // The final message content is preferred; if it is empty, the trimmed streamed answer
            // text is used instead.
            var content = message.content?.trim() ?: ""
            if (content.isEmpty()) {
                content = answerText.toString().trim()
            }
            // No tool calls means this is the final answer. A streamed answer is flushed and then
            // replaced if the final content differs. Non-streamed content is appended as a new
            // message. If there is nothing at all and the turn has no messages, a "model returned
            // no text" placeholder is shown.
            if (toolCalls.isEmpty()) {
                if (answerStarted) {
                    emitAnswer(force = true)
                    // content is trimmed but answerText is not, so whitespace alone triggers the
                    // replacement: streamed "Hi\n" versus content "Hi" republishes "Hi".
                    if (content.isNotEmpty() && content != answerText.toString()) {
                        withContext(Dispatchers.Main.immediate) { AgentAssistantPublisher(answerId, content, turnMessages, onEvent)() }
                    }
                } else if (content.isNotEmpty()) {
                    appendMessage(turnMessages, onEvent, AiChatMessage.Assistant(answerId, content))
                } else if (turnMessages.isEmpty()) {
                    appendMessage(turnMessages, onEvent, AiChatMessage.Assistant(answerId, "（模型未返回文本）"))
                }
                emitStatus(onEvent, AgentWorkState.finished(toolCount, startedAt))
                appLogCenter.log(ScriptLogLevel.SUCCESS, "AI 回合完成（工具 $toolCount 次）")
                return emitFinal(onEvent, AgentTurnResult(turnMessages))
            }

            // Flushes any throttled tail of the answer before the tools run.
            if (answerStarted) {
                emitAnswer(force = true)
            }
            val assistantText = content.ifEmpty { null }
            val reasoningContent = streamResult.reasoningContent?.takeIf { it.isNotBlank() }
            // The assistant message carries its tool calls, so each following tool message has a
            // matching call id in the transcript.
            messages.add(DeepSeekMessage("assistant", assistantText, reasoningContent, toolCalls))

            // Tools run one after another in the order the model listed them; callId links the
            // ToolCall, the ToolResult and the tool message.
            for ((index, toolCall) in toolCalls.withIndex()) {
                val callId = toolCall.id
                val toolName = toolCall.function.name
                val arguments = toolCall.function.arguments
                emitStatus(
                    onEvent,
                    AgentWorkState(
                        true,
                        WorkState.ExecutingTool,
                        round,
                        maxRounds,
                        toolName,
                        toolCount,
                        "Agent 工作中 · 第 $round/$maxRounds 轮 · 执行 $toolName…",
                        startedAt,
                    ),
                )
                // The assistant text is attached only to the first call, and only when it was not
                // already shown as a streamed answer message.
                appendMessage(
                    turnMessages,
                    onEvent,
                    AiChatMessage.ToolCall(
                        nextMessageId(),
                        callId,
                        toolName,
                        arguments,
                        if (index == 0 && !answerStarted) assistantText else null,
                    ),
                )
                // Counts executions across the whole turn for progress and logs.
                toolCount++
                val toolStartedAt = SystemClock.elapsedRealtime()
                // The outcome's content and error flag feed the UI, the transcript and the loop
                // guard; duration is measured around this call only.
                val outcome = toolRegistry.invokeTool(toolName, arguments, sessionId)
                appendMessage(
                    turnMessages,
                    onEvent,
                    AiChatMessage.ToolResult(
                        nextMessageId(),
                        callId,
                        toolName,
                        outcome.content,
                        outcome.isError,
                        SystemClock.elapsedRealtime() - toolStartedAt,
                    ),
                )
                // The tool output goes back to the model in the next round as a tool message keyed
                // by callId.
                messages.add(DeepSeekMessage("tool", outcome.content, toolCallId = callId))
                // A non-null reason stops the turn at once and skips the round's remaining calls.
                // The result is marked resumable so the user can continue.
                val stopReason = loopGuard.checkRepeat(toolName, arguments, outcome.content, !outcome.isError)
                if (stopReason != null) {
                    appLogCenter.log(ScriptLogLevel.WARN, "工具循环保护停止：$stopReason")
                    appendMessage(
                        turnMessages,
                        onEvent,
                        AiChatMessage.Assistant(nextMessageId(), "（$stopReason）"),
                    )
                    emitStatus(onEvent, AgentWorkState.finished(toolCount, startedAt))
                    return emitFinal(onEvent, AgentTurnResult(turnMessages, canResume = true))
                }
            }
        }

        // Reached only when every one of the 200 rounds asked for tools. The notice lists up to
        // the last six tool names, for example "read → write → run".
        val recentTools = turnMessages
            .filterIsInstance<AiChatMessage.ToolCall>()
            .takeLast(6)
            .joinToString(" → ") { it.toolName }
        val noticeId = nextMessageId()
        val notice = StringBuilder()
        notice.append("（已运行 $maxRounds 轮工具调用仍未完成，本轮共 $toolCount 次工具执行。")
        // Tells the user the turn paused to prevent runaway looping and that they can continue or
        // start anew; canResume below backs the continue option.
        notice.append("已暂停以防失控——可点「继续」从当前进度接着跑，或发新消息重开。")
        if (recentTools.isNotEmpty()) {
            notice.append(" 最近工具链：")
            notice.append(recentTools)
        }
        notice.append("）")
        appendMessage(turnMessages, onEvent, AiChatMessage.Assistant(noticeId, notice.toString()))
        appLogCenter.log(
            ScriptLogLevel.WARN,
            "已达 $maxRounds 轮工具调用上限，本轮暂停（共 $toolCount 次工具执行）",
        )
        emitStatus(onEvent, AgentWorkState.finished(toolCount, startedAt))
        return emitFinal(onEvent, AgentTurnResult(turnMessages, canResume = true))
    }

    /**
     * Wraps the work state in a Progress event.
     */
    private suspend fun emitStatus(
        onEvent: suspend (AgentEvent) -> Unit,
        work: AgentWorkState,
    ) {
        onEvent(AgentEvent.Progress(work))
    }

    /**
     * Emits TurnFinished and returns the same result, so callers can write return emitFinal(...).
     */
    private suspend fun emitFinal(
        onEvent: suspend (AgentEvent) -> Unit,
        result: AgentTurnResult,
    ): AgentTurnResult {
        onEvent(AgentEvent.TurnFinished(result))
        return result
    }

    internal companion object {
        /**
         * Replaces the first message with the same id, or appends the message if none matches, and
         * then always emits MessageUpdated, including for a new append.
         */
        internal suspend fun upsertMessage(
            messages: ArrayList<AiChatMessage>,
            onEvent: suspend (AgentEvent) -> Unit,
            message: AiChatMessage,
        ) {
            val index = messages.indexOfFirst { it.id == message.id }
            if (index >= 0) {
                messages[index] = message
            } else {
                messages.add(message)
            }
            onEvent(AgentEvent.MessageUpdated(message))
        }

        /**
         * Appends without checking ids, so the same id can appear twice; emits MessageAppended.
         */
        internal suspend fun appendMessage(
            messages: ArrayList<AiChatMessage>,
            onEvent: suspend (AgentEvent) -> Unit,
            message: AiChatMessage,
        ) {
            messages.add(message)
            onEvent(AgentEvent.MessageAppended(message))
        }

        /** 提示词资源缺失时使用的内置系统提示。 */
        const val DEFAULT_SYSTEM_PROMPT =
            "你是智流应用内的 LormeRex6 / Rhino 自动化助手。用户通过手机与你多轮对话，进行需求澄清、脚本规划、代码片段讨论与排错。\n\n" +
                "## 行为准则\n" +
                "1. 使用简体中文回复，语气专业、简洁。\n" +
                "2. 若用户需要可执行脚本，给出**完整**的 JavaScript 片段，并说明前置条件（如 auto.waitFor()、权限）。\n" +
                "3. 若需求模糊，先列出关键澄清问题，再给出建议方案。\n" +
                "4. 不要编造本应用未提供的 API；脚本语义以 LormeRex6 为准。\n" +
                "5. 若用户自然语言需求已可由 JavaScript / LormeRex 现有语义直接表达，必须直接使用原生语法，不要为此自创函数。\n" +
                "6. 例如用户说“循环 5 次”，应使用 for / while 等循环语句，不要封装成无必要的自定义函数。\n" +
                "7. 默认不要添加 `\"ui\";`；仅在明确需要构建界面组件时才允许使用 UI 模式。\n" +
                "8. 在 UI 线程禁止使用 `findOne()` / `find()` 等阻塞选择器；优先使用 `findOnce()` + 重试 + `sleep()` 的非阻塞写法，或切到子线程再执行阻塞查找。\n" +
                "9. 不要生成无意义的占位选择器（如“备用文本”）；找不到元素时应记录日志并按当前步骤安全跳过或退出。\n\n" +
                "## 输出格式\n" +
                "- 说明与步骤可用 Markdown。\n" +
                "- 生成脚本时直接输出纯 JavaScript 代码，不要使用 ```javascript 或 ``` 代码块标记。\n" +
                "- 不要输出 `auto` 相关语句（例如 `auto.waitFor()`）；按当前运行环境直接编写可执行脚本。\n" +
                "- 严格遵循《官方脚本算法精要 v1》（系统附加），优先复用其中的官方语义与稳定执行范式。"
    }
}
