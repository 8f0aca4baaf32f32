/*
 * Lays out the AI chat screen as one full-height column: a model header with a session menu, the
 * work progress host, a reversed message list with two floating scroll buttons, and an input bar
 * in a rounded surface. The class holds no state of its own. Everything shown comes from the
 * constructor, and user actions either call the supplied callbacks or write to the MutableState
 * holders passed in, so the owner sees changes on the next recomposition. The two scroll buttons
 * share isRecording and elapsedMillis: one saves the current list position and jumps to the newest
 * message, the other returns to the saved position.
 */
package app.ui.screen

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import app.llm.LlmConfig
import com.garroro.app.ui.chat.AssistantMessageStyle
import com.garroro.app.ui.components.ChatInputBar
import com.garroro.app.ui.components.ChatItemPanel
import app.ui.ChatScrollFab
import app.ui.ChatScrollFabSecondary
import app.ui.InputMode
import com.garroro.app.ui.components.InputBarCornerRadius
import com.garroro.app.ui.components.InputBarElevation
import app.ui.ModelSettingsHeader
import app.ui.ChipTextUtils
import app.ui.WorkProgressHost
import app.ui.chatScrollFabPadding as chatScrollFabOffset
import com.garroro.app.work.WorkToolbarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Parameter holder for one screen. scrollState is the ColorScheme used for the background, each
 * message row and the input bar. The MutableState fields are the caller's own holders, so writes
 * here reach the caller.
 */
class AiChatContent(
    val modifier: Modifier,
    val scrollState: ColorScheme,
    val query: String,
    val input: String,
    val messages: List<AiChatMessage>,
    val busy: Boolean,
    val onSendClick: () -> Unit,
    val onStop: () -> Unit,
    val scope: CoroutineScope,
    val sheetState: DrawerState,
    val onRetry: () -> Unit,
    val onRegenerate: () -> Unit,
    val toolbarState: WorkToolbarState,
    val selectedTab: Int,
    val uiState: MutableState<LlmConfig>,
    val pendingEdits: MutableState<Pair<String, String>?>,
    val selectedItem: MutableState<ChatItemKey?>,
    val showDialog: MutableState<Boolean>,
    val showSettings: MutableState<Boolean>,
    val lazyListState: LazyListState,
    val messageStyle: AssistantMessageStyle,
    val messageActions: AssistantMessageAction,
    val showAvatars: Boolean,
    val onGeneratingScrollDown: () -> Unit,
    val visibleMessages: List<AiChatMessage>,
    val toolResults: Map<String, AiChatMessage.ToolResult>,
    val isExpanded: Boolean,
    val onSaveEdit: (String, String) -> Unit,
    val attachmentState: androidx.compose.ui.platform.ClipboardManager,
    val onMessageAction: (String, String) -> Unit,
    val expandedIds: Set<Long>,
    val onRename: (String, String) -> Unit,
    val onToggle: (String, Boolean) -> Unit,
    val onSelect: (String, Boolean) -> Unit,
    val durationCache: LinkedHashMap<Long, Long>,
    val onSeek: (Long) -> Unit,
    val timeLabels: Pair<Long, String>?,
    val isRecording: MutableState<Boolean>,
    val elapsedMillis: MutableState<Long>,
    val draftText: MutableState<String>,
    val capsulePayload: MutableState<AiCapsulePayload?>,
    val errorMessage: MutableState<String?>,
    val isLoadingState: State<Boolean>,
    val isListening: State<Boolean>,
    val isVoiceEnabled: Boolean,
    val voiceState: MutableState<*>,
    val onStartVoice: () -> Unit,
    val context: Context,
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val speechRecognizer: SpeechRecognizer?,
    val chatSession: MutableState<InputMode>,
    val isSpeaking: MutableState<Boolean>,
    val showPreview: MutableState<Boolean>,
    val fileState: MutableState<TextFieldValue?>,
    val suggestions: MutableState<List<ChipTextUtils.Chip>>,
    val isCollapsed: MutableState<Boolean>,
    val autoScroll: MutableState<Boolean>,
    val currentModel: MutableState<String?>,
) {

    // Calling the instance like a function emits the whole screen; because it is @Composable and
    // uses remember, it can only be called from a composition.
    @Composable
    operator fun invoke() {
        // Only the top inset is padded here; the navigation bar inset is handled by the input bar
        // surface at the bottom.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(scrollState.background)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Reading uiState.value during composition subscribes this block, so a new LlmConfig
            // recomposes it and the header receives the new value.
            val selectedModel = uiState.value
            val hasInput = input.isNotEmpty()
            val showStopButton = messages.isNotEmpty() && !busy
            // Keyed on input and query so the lambda captures current values: when input changes
            // from "a" to "ab", the lambda is rebuilt and pendingEdits becomes "ab" to query
            // instead of the stale "a".
            val onEditClick: () -> Unit = remember(input, query) {
                { pendingEdits.value = input to query }
            }
            // These two lambdas are remembered without keys, so they keep the selectedItem holder
            // seen on first composition; they only write ChatItemKey.Model or null to it.
            val onModelChange: () -> Unit = remember { { selectedItem.value = ChatItemKey.Model } }
            val onClearSelection: () -> Unit = remember { { selectedItem.value = null } }
            // The 历史会话 entry opens the sessions drawer (sheetState). For the other entries dialog,
            // settings and selection are cleared first, the running request is stopped, and only
            // then is regeneration launched in scope.
            val onForceSwitch: (Int) -> Unit =
                remember(onStop, scope, sheetState, onRetry, onRegenerate) {
                    // The menu@ label makes each early return leave only this lambda, so a matched
                    // entry never reaches the stop-and-regenerate steps at the end.
                    menu@{ entry ->
                        if (app.ui.ChatSessionMenuLabels[entry] == "历史会话") {
                            scope.launch { OpenPanelRunner(sheetState).run() }
                            return@menu
                        }
                        // 会话文件, 记忆, 技能 and MCP 服务 open their session panel.
                        if (entry in 1..4) {
                            // The menu index is used directly as the ChatItemKey position: entry 3
                            // selects ChatItemKey.entries[3], so the enum's declaration order has
                            // to line up with the menu's order.
                            selectedItem.value = ChatItemKey.entries[entry]
                            return@menu
                        }
                        // 清空对话 asks first: showSettings is the clear-chat confirm dialog's state.
                        if (entry == 5) { showSettings.value = true; return@menu }
                        // Any index not handled above falls through here, which resets all three
                        // overlay states before the chat restarts.
                        showDialog.value = false
                        showSettings.value = false
                        selectedItem.value = null
                        onStop()
                        scope.launch { onRegenerate() }
                    }
                }
            // Arguments are positional, so their order must match ModelSettingsHeader's parameter
            // order; swapping two () -> Unit callbacks would still compile but wire the wrong
            // actions.
            ModelSettingsHeader(
                query,
                selectedModel,
                hasInput,
                showStopButton,
                onSendClick,
                onEditClick,
                onModelChange,
                onClearSelection,
                onForceSwitch,
            )
            WorkProgressHost(
                toolbarState,
                Modifier.fillMaxWidth()
            )

            // 消息列表区域（占据剩余空间）
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // With reverseLayout, index 0 sits at the bottom, so the list is fed newest-first
                // and scrolling to index 0 shows the bottom spacer just below the latest message.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    state = lazyListState,
                    contentPadding = PaddingValues(top = 4.dp, bottom = 12.dp),
                    reverseLayout = true,
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Bottom),
                ) {
                    // 反向布局，首项即列表底部留白
                    item { Spacer(Modifier.height(72.dp)) }
                    // asReversed gives the messages in reverse order. With messages A, B, C the
                    // indices are 0 spacer, 1 C, 2 B, 3 A. Keying by id keeps each row's state
                    // when messages are added. isGenerating is true only for the row equal to the
                    // last entry of messages, and only while busy.
                    items(items = visibleMessages.asReversed(), key = { msg -> msg.id }) { msg ->
                        ChatItemPanel(
                            message = msg,
                            style = messageStyle,
                            actions = messageActions,
                            showAvatar = showAvatars,
                            isGenerating = busy && msg == messages.lastOrNull(),
                            colors = scrollState,
                            toolResults = toolResults,
                            isExpanded = isExpanded,
                            attachmentState = attachmentState,
                            expanded = msg.id in expandedIds,
                            onSaveEdit = onSaveEdit,
                            onMessageAction = onMessageAction,
                            onRename = onRename,
                            onToggle = onToggle,
                            onSelect = onSelect,
                            audioProgressCache = durationCache,
                            onSeek = onSeek,
                            playback = timeLabels,
                            onGeneratingScrollDown = onGeneratingScrollDown,
                            onDraftChange = { text -> draftText.value = text },
                            onCapsuleClick = { payload -> capsulePayload.value = payload },
                            onError = { message -> errorMessage.value = message },
                        )
                    }
                }

                // The jump-to-bottom button appears only when there are messages and
                // isLoadingState is false.
                if (visibleMessages.isNotEmpty() && !isLoadingState.value) {
                    val onScrollClick: () -> Unit = remember(
                        isRecording,
                        scope,
                        lazyListState,
                        visibleMessages,
                        elapsedMillis,
                        messageStyle,
                        showAvatars,
                        busy
                    ) {
                        {
                            // The first visible index is saved before scrolling. For example, if
                            // item 7 was at the top of the viewport, elapsedMillis holds 7 and
                            // isRecording becomes true, which lets the return button appear.
                            elapsedMillis.value = lazyListState.firstVisibleItemIndex.toLong()
                            isRecording.value = true
                            // animateScrollToItem suspends, so it runs in scope rather than in the
                            // click handler; index 0 is the bottom spacer, so the view lands at
                            // the newest message.
                            scope.launch { lazyListState.animateScrollToItem(0) }
                        }
                    }
                    ChatScrollFabSecondary(
                        onScrollClick,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .chatScrollFabOffset(8.dp + 46.dp)
                    )
                }
                // The return button needs all three conditions: a saved position (isRecording),
                // isListening true, and messages to scroll through.
                if (isRecording.value && isListening.value && visibleMessages.isNotEmpty()) {
                    val onReturnClick: () -> Unit = remember(isRecording, elapsedMillis, scope, lazyListState) {
                        {
                            isRecording.value = false
                            // The flag is cleared first, which hides this button on the next
                            // recomposition. The list then scrolls back to the saved index, for
                            // example 7 from the case above. toInt loses nothing for an index
                            // stored by the handler above.
                            scope.launch { lazyListState.animateScrollToItem(elapsedMillis.value.toInt()) }
                        }
                    }
                    // This button is offset by 8.dp while the other uses 8.dp + 46.dp, so when
                    // both show they stack at the bottom end instead of overlapping.
                    ChatScrollFab(
                        onReturnClick,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .chatScrollFabOffset(8.dp)
                    )
                }
            }

            // 底部输入栏，仅首个标签页时避让导航栏
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (selectedTab == 0) Modifier.navigationBarsPadding() else Modifier)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                shape = RoundedCornerShape(InputBarCornerRadius),
                color = scrollState.surface,
                tonalElevation = InputBarElevation,
                shadowElevation = InputBarElevation,
            ) {
                // Input, voice and attachment state go down as the caller's holders, so
                // ChatInputBar writes them directly; showDialog is the same holder the menu
                // handler resets to false.
                ChatInputBar(
                    isVoiceEnabled = isVoiceEnabled,
                    busy = busy,
                    voiceState = voiceState,
                    onStartVoice = onStartVoice,
                    context = context,
                    permissionLauncher = permissionLauncher,
                    speechRecognizer = speechRecognizer,
                    chatSession = chatSession,
                    colors = scrollState,
                    showDialog = showDialog,
                    isSpeaking = isSpeaking,
                    showPreview = showPreview,
                    fileState = fileState,
                    suggestions = suggestions,
                    isCollapsed = isCollapsed,
                    autoScroll = autoScroll,
                    currentModel = currentModel,
                )
            }
        }
    }
}
