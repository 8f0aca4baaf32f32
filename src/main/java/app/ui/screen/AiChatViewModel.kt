/*
 * Runs the AI chat screen's state as a single AiChatUiState flow. On creation it reopens the last
 * session only if that session still has a draft, and it merges split assistant rows from storage.
 * New messages go into the state first and are then saved through AiChatRepository under
 * AiChatScope.Main, keyed to the session that was current at the time. A generation counter,
 * bumped on new, switched and cleared sessions, makes runTurn drop results that arrive late.
 * Skill-store and note-upload flow events update capsule messages through correlation-id bindings.
 * Sending, resuming, renaming, clearing and deleting are handed to separate coroutine bodies,
 * which reach back into the view model through its internal accessors.
 */
package app.ui.screen

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.InjectedApplication
import app.httpproxy.ScriptRuntimeFacade
import app.llm.DraftStore
import app.llm.LlmConfig2
import app.ai2.AiChatAssistant
import app.ai2.MentionResolver
import app.license2.AiChatRepository
import app.license2.AiChatScope
import app.runcontrol.RunDirector
import agent.tools.AgentWorkState
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.data.explore.ExplorerNoteUploadBridge
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScriptDeployer
import com.garroro.app.data.explore.ExplorerSkillStoreBridge
import com.garroro.app.data.explore.FlowEvent as NoteUploadEvent
import com.garroro.app.data.explore.SkillPackValidator
import com.garroro.app.data.explore.SkillStoreFlowEvent as SkillStoreEvent
import com.garroro.app.data.explore.AiCapsuleReducer
import com.garroro.app.data.explore.TargetAppsStore
import com.garroro.app.data.explore.UiObserveHelper
import com.garroro.app.service.toolbar.LaunchTargetStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * explorerTargetAppStore is not kept as a property; it is only read once to expose its
 * packagesFlow.
 */
class AiChatViewModel(
    internal val appContext: InjectedApplication,
    internal val runtimeFacade: ScriptRuntimeFacade,
    internal val llmConfigManager: LlmConfig2,
    private val aiChatAssistantUseCase: AiChatAssistant,
    internal val resolveScriptMentionsUseCase: MentionResolver,
    internal val aiChatRepository: AiChatRepository,
    internal val draftStore: DraftStore,
    internal val noteUploadBridge: ExplorerNoteUploadBridge,
    private val skillStoreBridge: ExplorerSkillStoreBridge,
    private val scanCoordinator: ExplorerScanCoordinator,
    internal val toolbarLaunchTargetStore: LaunchTargetStore,
    internal val scriptAssetStore: ExplorerScriptDeployer,
    explorerTargetAppStore: TargetAppsStore,
    internal val runDirector: RunDirector,
) : ViewModel() {

    /**
     * message is reassigned inside updateCapsule while that binding is locked. sessionId is fixed
     * when the binding is made, so capsule updates keep going to the session that started the
     * flow, even after the user switches sessions.
     */
    data class CapsuleBinding(var message: AiChatMessage.CapsuleTask, val sessionId: String)
    /**
     * Every append site caps the list with takeLast(10_000), so the oldest shown messages drop off
     * first.
     */
    private val _state = MutableStateFlow(AiChatUiState())

    val state: StateFlow<AiChatUiState> = _state.asStateFlow()

    val explorerTargetApp = explorerTargetAppStore.packagesFlow
    val scanState = scanCoordinator.scanState
    /**
     * Holds the last id handed out; incrementAndGet gives each new message its id. After a load it
     * is set to max id + 1, so with a stored max of 41 the counter becomes 42 and the next message
     * gets 43.
     */
    private val idCounter = AtomicLong(0)
    /**
     * Bumped by startNewSession, switchSession and clearChat; runTurn discards its result when
     * this no longer equals the value it was given.
     */
    internal val sessionGeneration = AtomicLong(0)
    /**
     * Keyed by correlation id; an entry exists only while its skill-store flow is being collected,
     * and updateCapsule does nothing for an id with no entry.
     */
    internal val capsuleBindings = ConcurrentHashMap<String, CapsuleBinding>()

    private var turnCounter = 0L
    /**
     * Read from coroutines; callers copy it into a local before async work so that a later switch
     * does not redirect their writes.
     */
    @Volatile
    internal var sessionId: String

    /**
     * One LazyListState per session id; startNewSession puts a fresh one scrolled to the top for
     * the new id.
     */
    internal val sessionCounters = ConcurrentHashMap<String, androidx.compose.foundation.lazy.LazyListState>()

    init {
        // The last session is only reused while it still has a stored draft.
        var initialSessionId = draftStore.prefs.getString("last_session_id", null)
        if (initialSessionId != null) {
            val hasDraft = draftStore.loadDraft(initialSessionId).isNotEmpty()
            if (!hasDraft) {
                initialSessionId = null
            }
        }
        // A fresh id is "main_" followed by the first 8 characters of a random UUID.
        sessionId = if (initialSessionId != null) initialSessionId else "main_" + java.util.UUID.randomUUID().toString().take(8)

        val currentSessionId = sessionId
        // Writing the chosen id back means the next launch checks this session's draft; apply()
        // saves asynchronously.
        draftStore.prefs.edit().putString("last_session_id", currentSessionId).apply()
        _state.update { it.copy(
            draft = draftStore.loadDraft(currentSessionId),
            currentSessionId = currentSessionId
        )}

        // Until this load finishes, the state holds only the draft and the session id, with an
        // empty message list.
        viewModelScope.launch {
            // A failed load is treated as an empty session, not as an error.
            var messages = try {
                aiChatRepository.loadMessages(currentSessionId)
            } catch (_: Throwable) {
                emptyList()
            }
            if (messages.isNotEmpty()) {
                // Consecutive Assistant rows that share an id are joined into one, e.g. rows
                // (7,"Hel") and (7,"lo") become (7,"Hello"). Rows with the same id are not joined
                // if any other message lies between them.
                val fixedMessages = mutableListOf<AiChatMessage>()
                for (msg in messages) {
                    if (msg is AiChatMessage.Assistant) {
                        val last = fixedMessages.lastOrNull()
                        if (last is AiChatMessage.Assistant && last.id == msg.id) {
                            val merged = last.text + msg.text
                            // A later non-blank reasoningContent replaces the earlier one; a blank
                            // or null later value keeps the earlier one.
                            val reasoning = if (msg.reasoningContent.isNullOrBlank()) {
                                last.reasoningContent
                            } else {
                                msg.reasoningContent ?: last.reasoningContent
                            }
                            fixedMessages[fixedMessages.size - 1] = last.copy(
                                text = merged,
                                reasoningContent = reasoning
                            )
                        } else {
                            fixedMessages.add(msg)
                        }
                    } else {
                        fixedMessages.add(msg)
                    }
                }
                messages = fixedMessages
            }
            // An empty session gives max 0, so the counter is set to 1 and the first new id is 2.
            idCounter.set((messages.maxOfOrNull { it.id } ?: 0L) + 1L)
            _state.update { it.copy(messages = messages) }
        }
    }

    init {
        viewModelScope.launch {
            // The list follows the stored sessions, so new, renamed and deleted ones show at once.
            aiChatRepository.observeSessions().collect { sessions ->
                _state.update { it.copy(sessions = sessions) }
            }
        }

    }

    // Builds the error text from the exception and up to eight of its causes.
    internal fun describeFailure(e: Throwable): String {
        // A cause with no message shows its simple class name; each cause is put on a new indented
        // arrow line under the top message.
        val sb = StringBuilder("执行失败: ")
        sb.append(e.message ?: e.javaClass.simpleName)
        var cause = e.cause
        var depth = 0
        while (cause != null && depth < 8) {
            sb.append("\n  → ")
            sb.append(cause.message ?: cause.javaClass.simpleName)
            cause = cause.cause
            depth++
        }
        return sb.toString()
    }

    /**
     * Events with a different flowId are ignored. Every matching event updates the capsule. A
     * finished event also adds its terminal summary as an assistant message, shown only if the
     * target session is still open but always saved to that session. A failed save is only logged.
     */
    internal suspend fun persistNoteUploadSummary(event: NoteUploadEvent, correlationId: String, targetSessionId: String) {
        if (event.flowId != correlationId) return
        when (event) {
            is NoteUploadEvent.FlowFinished -> {
                updateCapsule(correlationId) { payload -> AiCapsuleReducer.reducePayload(payload, event) }
                val summary = AiChatMessage.Assistant(idCounter.incrementAndGet(), event.terminal.summary)
                if (sessionId == targetSessionId) {
                    _state.update { it.copy(messages = (it.messages + summary).takeLast(10_000)) }
                }
                try {
                    aiChatRepository.appendMessages(targetSessionId, AiChatScope.Main, listOf(summary))
                } catch (t: Throwable) {
                    Log.e("AiChatViewModel", "note upload summary persist failed: " + t.message)
                }
            }
            else -> updateCapsule(correlationId) { payload -> AiCapsuleReducer.reducePayload(payload, event) }
        }
    }

    /**
     * Works like persistNoteUploadSummary but for skill-store events, reduced with
     * reduceSkillPayload. The summary is saved to targetSessionId even when the user has moved to
     * another session.
     */
    private suspend fun persistSkillStoreSummary(event: SkillStoreEvent, correlationId: String, targetSessionId: String) {
        if (event.flowId != correlationId) return
        when (event) {
            is SkillStoreEvent.FlowFinished -> {
                updateCapsule(correlationId) { payload -> AiCapsuleReducer.reduceSkillPayload(payload, event) }
                val summary = AiChatMessage.Assistant(idCounter.incrementAndGet(), event.terminal.summary)
                if (sessionId == targetSessionId) {
                    _state.update { it.copy(messages = (it.messages + summary).takeLast(10_000)) }
                }
                try {
                    aiChatRepository.appendMessages(targetSessionId, AiChatScope.Main, listOf(summary))
                } catch (t: Throwable) {
                    Log.e("AiChatViewModel", "skill store summary persist failed: " + t.message)
                }
            }
            else -> updateCapsule(correlationId) { payload -> AiCapsuleReducer.reduceSkillPayload(payload, event) }
        }
    }

    /**
     * Only records the id as the last session and loads its draft into the state; it does not
     * change sessionId itself.
     */
    fun saveSessionId(id: String) {
        draftStore.prefs.edit().putString("last_session_id", id).apply()
        _state.update { it.copy(draft = draftStore.loadDraft(id)) }
    }

    /**
     * The message is shown at once and saved asynchronously to whatever session is current at call
     * time.
     */
    fun appendAssistantText(text: String) {
        val m = AiChatMessage.Assistant(idCounter.incrementAndGet(), text)
        _state.update { it.copy(messages = (it.messages + m).takeLast(10_000)) }
        persist(listOf(m))
    }

    /**
     * isError is stored on the message as given; like appendAssistantText, it is shown first and
     * saved afterwards.
     */
    fun appendExecutionResult(scriptName: String, text: String, isError: Boolean) {
        val m = AiChatMessage.ExecutionResult(
            id = idCounter.incrementAndGet(),
            text = text,
            scriptName = scriptName,
            isError = isError,
        )
        _state.update { it.copy(messages = (it.messages + m).takeLast(10_000)) }
        persist(listOf(m))
    }

    /**
     * Locking on the binding makes concurrent transforms for one correlation id apply one after
     * another, each seeing the previous result. The shown list is changed by matching the capsule
     * id, and only while the binding's session is open. The stored capsule is updated in the
     * binding's session either way, and a failure is only logged.
     */
    internal suspend fun updateCapsule(correlationId: String, transform: (AiCapsulePayload) -> AiCapsulePayload) {
        val binding = capsuleBindings[correlationId] ?: return
        val updated = synchronized(binding) {
            val current = binding.message
            current.copy(payload = transform(current.payload)).also { binding.message = it }
        }
        if (sessionId == binding.sessionId) {
            _state.update { viewState ->
                viewState.copy(messages = viewState.messages.map { message ->
                    if (message is AiChatMessage.CapsuleTask && message.id == updated.id) updated else message
                })
            }
        }
        try {
            aiChatRepository.updateCapsule(updated, binding.sessionId, AiChatScope.Main)
        } catch (t: Throwable) {
            Log.e("AiChatViewModel", "capsule update failed: " + t.message)
        }
    }

    /**
     * Turns one exploration turn into two inputs for the skill-store build: a text map of the
     * turn's messages, and an ObservedIndex of the UI nodes it saw. It then shows a capsule and
     * follows the build's events until the flow ends.
     */
    fun saveExplorationMap(exploreTurnId: Long, packageName: String) {
        // The session is captured here, so the capsule, its updates and the summary all belong to
        // the session where the action began.
        val capturedSessionId = sessionId
        val messages = _state.value.messages
        val exploreTurnMessages = UiObserveHelper.contextMessagesFor(exploreTurnId, messages)
        if (exploreTurnMessages.isEmpty()) {
            // An assistant message explains the failure, and nothing is built.
            appendAssistantText("找不到该回合的探索记录，请重新探索后再试。")
            return
        }
        val observedMap = buildString {
            exploreTurnMessages.forEach { msg ->
                val line = when (msg) {
                    is AiChatMessage.User -> "用户：" + UiObserveHelper.truncateText(300, msg.text)
                    is AiChatMessage.Assistant -> "助手：" + UiObserveHelper.truncateText(300, msg.text)
                    is AiChatMessage.ToolCall -> "动作：" + msg.toolName + " " + UiObserveHelper.truncateText(300, msg.argumentsJson)
                    is AiChatMessage.ToolResult -> {
                        // Results from tools other than ui_observe, and failed results, are cut to
                        // 600 characters. A successful ui_observe result is parsed as a JSON
                        // object, and if parsing fails it falls back to the same cut.
                        val resultText = if (msg.toolName != "ui_observe" || msg.isError) {
                            UiObserveHelper.truncateText(600, msg.text)
                        } else {
                            val snapshot = runCatching { com.google.gson.JsonParser.parseString(msg.text).asJsonObject }.getOrNull()
                            if (snapshot == null) UiObserveHelper.truncateText(600, msg.text) else buildString {
                                append("pkg=").append(
                                    UiObserveHelper.getStringValue(
                                        snapshot,
                                        "packageName"
                                    ).orEmpty()
                                )
                                UiObserveHelper.getStringValue(snapshot, "activity")?.let { append(" act=").append(it) }
                                // Without a nodes array the line stops after pkg and act.
                                val allNodes = snapshot.getAsJsonArray("nodes") ?: return@buildString
                                append(" nodes=").append(allNodes.size())
                                allNodes.forEach { obj ->
                                    val node = runCatching { obj.asJsonObject }.getOrNull() ?: return@forEach
                                    append("\n- ")
                                    // A JSON null index counts as absent, so no "#" is written.
                                    val idx = node.get("i")?.takeIf { it !is com.google.gson.JsonNull }
                                    if (idx != null) {
                                        append('#').append(idx.asString).append(' ')
                                    }
                                    UiObserveHelper.getStringValue(node, "cls")?.let {
                                        append("cls=").append(it).append(' ')
                                    }
                                    UiObserveHelper.getStringValue(node, "text")?.let {
                                        append("text=").append(it).append(' ')
                                    }
                                    UiObserveHelper.getStringValue(node, "desc")?.let {
                                        append("desc=").append(it).append(' ')
                                    }
                                    UiObserveHelper.getStringValue(node, "id")?.let {
                                        append("id=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "clickable"))?.let {
                                        append("clickable=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "editable"))?.let {
                                        append("editable=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "enabled"))?.let {
                                        append("enabled=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "checked"))?.let {
                                        append("checked=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "selected"))?.let {
                                        append("selected=").append(it).append(' ')
                                    }
                                    (UiObserveHelper.getBooleanValue(node, "focused"))?.let {
                                        append("focused=").append(it).append(' ')
                                    }
                                    (node.get("bounds") as? com.google.gson.JsonArray)?.let { b ->
                                        val r = UiObserveHelper.collectIntValues(b)
                                        append("bounds=").append(r).append(' ')
                                    }
                                }
                                // The cap applies to this one snapshot's text, not the whole map;
                                // the marker added afterwards makes the result a little longer
                                // than 3000 characters.
                                if (length > 3000) {
                                    setLength(3000)
                                    append("…（快照过长，已截断）")
                                }
                            }
                        }
                        "结果：" + msg.toolName + (if (msg.isError) " [失败] " else " ") + resultText
                    }
                    is AiChatMessage.Thinking,
                    is AiChatMessage.ExecutionResult,
                    is AiChatMessage.CapsuleTask -> null
                }
                // The Thinking, ExecutionResult and CapsuleTask cases give null and are skipped
                // here, and so are blank lines.
                if (!line.isNullOrBlank()) {
                    // A newline goes only between lines, never before the first one.
                    if (isNotEmpty()) append('\n')
                    append(line)
                }
            }
        }
        // Only possible when every message produced a blank line; an assistant message is shown
        // and nothing is built.
        if (observedMap.isBlank()) {
            appendAssistantText("这个回合没有可提取的探索记录，暂时不能存入探索地图。")
            return
        }
        // Only successful ui_observe results add nodes, and a node without an enabled boolean is
        // left out. Its value is the first non-blank of text, desc, id and cls, or empty.
        val observed = SkillPackValidator.ObservedIndex(buildList {
            exploreTurnMessages.forEach { msg ->
                if (msg is AiChatMessage.ToolResult && !msg.isError && msg.toolName == "ui_observe") {
                    val root = runCatching { com.google.gson.JsonParser.parseString(msg.text).asJsonObject }.getOrNull() ?: return@forEach
                    root.getAsJsonArray("nodes")?.forEach { item ->
                        val node = runCatching { item.asJsonObject }.getOrNull() ?: return@forEach
                        val enabled = UiObserveHelper.getBooleanValue(node, "enabled") ?: return@forEach
                        add(
                            SkillPackValidator.ObservedNode(
                                value = UiObserveHelper.getStringValue(node, "text").orEmpty().ifBlank { null }
                                    ?: UiObserveHelper.getStringValue(node, "desc").orEmpty().ifBlank { null }
                                    ?: UiObserveHelper.getStringValue(node, "id").orEmpty().ifBlank { null }
                                    ?: UiObserveHelper.getStringValue(node, "cls").orEmpty().ifBlank { null }
                                    .orEmpty(),
                                enabled = enabled,
                                clickable = UiObserveHelper.getBooleanValue(node, "clickable") ?: false,
                                checked = UiObserveHelper.getBooleanValue(node, "checked") ?: false,
                                selected = UiObserveHelper.getBooleanValue(node, "selected") ?: false,
                                focused = UiObserveHelper.getBooleanValue(node, "focused") ?: false,
                                className = UiObserveHelper.getStringValue(node, "cls").orEmpty().ifBlank { null },
                                resourceId = UiObserveHelper.getStringValue(node, "id").orEmpty().ifBlank { null },
                                text = UiObserveHelper.getStringValue(node, "text").orEmpty().ifBlank { null },
                                desc = UiObserveHelper.getStringValue(node, "desc").orEmpty().ifBlank { null },
                                bounds = (node.get("bounds") as? com.google.gson.JsonArray)?.let(UiObserveHelper::collectIntValues),
                                order = size,
                            ),
                        )
                    }
                }
            }
        })
        viewModelScope.launch {
            // The correlation id is "ss_" plus the first 12 characters of a UUID with its dashes
            // removed.
            val correlationId = "ss_" + java.util.UUID.randomUUID().toString().replace("-", "").take(12)
            // The id 0 is a placeholder until the repository returns the stored row id.
            val capsule = AiChatMessage.CapsuleTask(0L, AiCapsulePayload.initialSkillStore(correlationId, packageName))
            // If the insert fails, the id stays 0; the capsule is still shown and the build still
            // runs, but later capsule updates are saved against id 0.
            val capsuleId = try {
                aiChatRepository.insertCapsule(capsule, capturedSessionId, AiChatScope.Main)
            } catch (t: Throwable) {
                android.util.Log.w("AiChatViewModel", "skill store capsule persist failed: " + t.message)
                0L
            }
            val display = capsule.copy(id = capsuleId)
            // Keeps new ids above the capsule's id: with the counter at 10 and capsule 15, the
            // counter becomes 15 and the next message gets 16.
            if (capsuleId > 0) idCounter.set(maxOf(idCounter.get(), capsuleId))
            // The binding is registered before collecting starts, so the first event already finds
            // its capsule.
            capsuleBindings[correlationId] = CapsuleBinding(display, capturedSessionId)
            if (sessionId == capturedSessionId) {
                _state.update { it.copy(messages = (it.messages + display).takeLast(10_000)) }
            }
            try {
                skillStoreBridge.startBuild(correlationId, packageName, observedMap, observed)
                    .collect { ev -> persistSkillStoreSummary(ev, correlationId, capturedSessionId) }
            } finally {
                capsuleBindings.remove(correlationId)
            }
        }
    }

    /**
     * The agent works on a snapshot of the current messages and gets ids from the shared counter.
     * Each event goes to a new RunTurnEventHandler. The result is applied only if the generation
     * still equals myTurn; a stale result is neither shown nor saved.
     */
    internal suspend fun runTurn(myTurn: Long) {
        val base = _state.value.messages
        val result = aiChatAssistantUseCase.runAgentTurn(
            base,
            sessionId,
            { idCounter.incrementAndGet() },
            "v3",
            { event -> RunTurnEventHandler(event, this).handle() },
        )
        if (sessionGeneration.get() != myTurn) {
            android.util.Log.d("AiChatViewModel", "turn stale ignored: turn=$myTurn")
            return
        }
        // On error, a failure message with the reason is added, and isSending, canResume and error
        // are set together. The turn's appended messages are saved along with that failure
        // message.
        result.error?.let { err ->
            val reason = err.message ?: err.javaClass.simpleName
            val msg = AiChatMessage.Assistant(idCounter.incrementAndGet(), "（请求失败）$reason")
            _state.update {
                it.copy(
                    messages = (it.messages + msg).takeLast(10_000),
                    isSending = false,
                    canResume = result.canResume,
                    error = err.message,
                )
            }
            persist(result.appendedMessages + msg)
            android.util.Log.w("AiChatViewModel", "turn failure: turn=$myTurn, err=${err.message}")
        } ?: run {
            // On success, the message list is not changed here; only the flags are set and the
            // appended messages are saved.
            _state.update { it.copy(isSending = false, canResume = result.canResume) }
            persist(result.appendedMessages)
            android.util.Log.d("AiChatViewModel", "turn success: turn=$myTurn, appended=${result.appendedMessages.size}, canResume=${result.canResume}")
        }
    }

    /**
     * The state is updated before the preferences. An empty draft removes the key; init reuses the
     * last session only while loadDraft for it is non-empty.
     */
    fun saveDraft(text: String) {
        _state.update { it.copy(draft = text) }
        val currentSessionId = sessionId
        val editor = draftStore.prefs.edit()
        val key = DraftStore.draftKey(currentSessionId)
        if (text.isEmpty()) {
            editor.remove(key)
        } else {
            editor.putString(key, text)
        }
        editor.apply()
    }

    fun startNewSession() {
        // The bump comes first, so a turn still running for the old session drops its result.
        sessionGeneration.incrementAndGet()
        sessionId = "main_" + java.util.UUID.randomUUID().toString().take(8)
        // With the counter at 0, the first message of the new session gets id 1.
        idCounter.set(0L)
        sessionCounters[sessionId] = androidx.compose.foundation.lazy.LazyListState(0, 0)
        // This also loads the new id's draft into the state.
        saveSessionId(sessionId)
        _state.update {
            it.copy(
                messages = emptyList(),
                isSending = false,
                agentWork = AgentWorkState.Idle,
                canResume = false,
                currentSessionId = sessionId,
                error = null
            )
        }
    }

    /**
     * Does nothing for an empty list. The session id is taken when the call is made, not when the
     * coroutine runs, and a failed write is only logged.
     */
    internal fun persist(messages: List<AiChatMessage>) {
        if (messages.isEmpty()) return
        val sid = sessionId
        viewModelScope.launch {
            try {
                aiChatRepository.appendMessages(sid, AiChatScope.Main, messages)
            } catch (t: Throwable) {
                android.util.Log.e("AiChatViewModel", "persist failed: ${t.message}")
            }
        }
    }

    fun switchSession(sessionId: String) {
        // Switching to the session that is already open does nothing, so its turn is not
        // discarded.
        if (sessionId == this.sessionId) return
        // The generation is bumped at once, but sessionId changes only after the load finishes;
        // until then, appends still go to the old session.
        sessionGeneration.incrementAndGet()
        viewModelScope.launch {
            // A failed load shows the target session as empty.
            val messages = try { aiChatRepository.loadMessages(sessionId) } catch (_: Throwable) { emptyList() }
            // The parameter shadows the property, so the assignment needs the explicit receiver.
            this@AiChatViewModel.sessionId = sessionId
            saveSessionId(sessionId)
            idCounter.set((messages.maxOfOrNull { it.id } ?: 0L) + 1L)
            _state.update {
                it.copy(
                    messages = messages,
                    isSending = false,
                    agentWork = agent.tools.AgentWorkState.Idle,
                    canResume = false,
                    currentSessionId = sessionId,
                    error = null,
                )
            }
        }
    }

    /** The view state as the chat screen collects it (the same flow as [state]). */
    val uiState: StateFlow<AiChatUiState> get() = state

    /** The writable state, for the chat's coroutine bodies (SendMessageCoroutine and others). */
    internal val stateFlow: MutableStateFlow<AiChatUiState> get() = _state

    /** The message id counter, for the chat's coroutine bodies. */
    internal val messageIdCounter: AtomicLong get() = idCounter

    /**
     * Sends the typed text as a user message and runs an agent turn. Text that is empty after
     * trimming is dropped; without an API key only the not-configured error is set.
     */
    fun sendMessage(text: String) {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        if (llmConfigManager.getApiKey().isBlank()) {
            _state.update { it.copy(error = "未配置大模型：请在「设置 → 模型」中填写 API Key") }
        } else {
            // The draft is cleared before the send starts.
            saveDraft("")
            // The SendMessageCoroutine instance itself is used as the launch block.
            viewModelScope.launch(block = SendMessageCoroutine(this, trimmed))
        }
    }

    /**
     * Answers the consent gate of the skill-store flow [flowId] (its capsule's buttons): only the
     * gate still waiting under that flow id is completed, and the capsule records the answer.
     */
    fun answerSkillStoreConsent(flowId: String, approved: Boolean) {
        // The check and the clearing happen under the runner's lock. activeRun is cleared before
        // complete, so a second answer for the same flow finds null and completes nothing.
        val runner = skillStoreBridge.helper
        synchronized(runner) {
            val result = runner.activeRun
            if (runner.consentState.value?.flowId == flowId && result != null) {
                runner.activeRun = null
                runner.consentState.value = null
                result.complete(approved)
            }
        }
        // This is launched whether or not a waiting gate matched the flow id.
        viewModelScope.launch { SkillStoreConsentTask(this@AiChatViewModel, flowId, approved) }
    }

    /** Continues a turn that stopped at the round limit. */
    fun resume() {
        // Each call launches its own AiChatResumeCoroutine.
        viewModelScope.launch { AiChatResumeCoroutine(this@AiChatViewModel).run() }
    }

    /** Renames a stored session; a blank name is ignored, otherwise the trimmed name is saved. */
    fun renameSession(id: String, name: String) {
        val newTitle = name.trim()
        if (newTitle.isNotEmpty()) {
            // The rename is done by RenameSessionCoroutine off the caller's thread.
            viewModelScope.launch { RenameSessionCoroutine(this@AiChatViewModel, id, newTitle).run() }
        }
    }

    /** The chat repository, as [ClearChatRunner] reaches it. */
    internal val repository: AiChatRepository get() = aiChatRepository

    /**
     * Clears the open session: a running turn is discarded (generation bump), the shown list is
     * emptied and the session's stored messages are deleted.
     */
    fun clearChat() {
        // Any running turn's result is dropped because its generation no longer matches.
        sessionGeneration.incrementAndGet()
        // The id is captured before launching, so the deletion targets this session even if a
        // switch happens first.
        val sid = sessionId
        _state.update { it.copy(messages = emptyList(), isSending = false, agentWork = AgentWorkState.Idle, canResume = false, error = null) }
        viewModelScope.launch { ClearChatRunner(this@AiChatViewModel, sid).run() }
    }

    /** Deletes a stored session and its draft; deleting the open session starts a new one. */
    fun deleteSession(id: String) {
        // Passes this view model's scope and itself to the package-level deleteSession function.
        app.ui.screen.deleteSession(viewModelScope, this, id)
    }
}
