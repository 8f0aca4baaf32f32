@file:JvmName("AiChatContentKt")

package aichat

import android.content.Context
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import agent.tools.WorkspacePaths
import app.ui.ChipTextUtils
import app.ui.screen.AiChatViewModel
import app.ui.screen.VoiceModeFocusEffect
import app.ui.screen.VoiceRecognitionEffect
import app.ui.screen.handleUserMessage
import chatmodel.ChatConfig
import chatmodel.JsFileIndex
import chatparts.ChatDraft
import app.ui.InputMode
import chatparts.ToolStatus
import com.garroro.app.data.explore.AnchorExtractor
import com.garroro.app.data.explore.PendingActionDetector
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import scroll.SessionScroll

/**
 * The AI assistant screen (original AiChatTab): the sessions drawer around the chat scaffold, and
 * the dialogs and sheets it opens (tool detail, clear chat, open app, rename, file picker,
 * microphone permission, voice, capsule payload, prompt).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatContent(
    modifier: Modifier,
    messages: List<AiChatMessage>,
    isGenerating: Boolean,
    chatConfig: ChatConfig,
    showToolCalls: Boolean,
    onStop: Function0<*>,
    sessions: List<AiChatSessionInfo>,
    currentSessionId: String,
    onNewChat: Function0<*>,
    onSelectSession: Function1<*, *>,
    onDeleteSession: Function1<*, *>,
    onRenameSession: Function2<*, *, *>,
    inputEnabled: Boolean,
    draftText: String,
    onDraftChange: Function1<*, *>,
    onExternalInputConsumed: Function1<*, *>,
    mentionJsFiles: List<*>,
    onSend: Function1<*, *>,
    onRunSnippet: Function2<*, *, *>,
    onToolAction: Function2<*, *, *>,
    expandedToolIds: Set<*>,
    onToggleTool: Function2<*, *, *>,
    onClearChat: Function0<*>,
    onOpenAppSettings: Function0<*>,
    onOpenSettings: Function0<*>,
    onBack: Function0<*>,
    externalInputText: String,
    externalInputId: Long,
    externalInputAutoSend: Boolean,
    voiceAutoSend: Boolean,
    viewModel: AiChatViewModel?,
    onVoiceTranscript: Function2<*, *, *>,
    onEditMessage: Function2<*, *, *>,
    onOpenLink: Function1<*, *>,
    detectPendingActions: Boolean,
    onLaunchApp: Function2<*, *, *>,
    onRetry: Function2<*, *, *>,
    prompt: PendingPrompt?,
    onPromptAction: Function1<*, *>,
    onDismissPrompt: Function0<*>,
    listStateParam: androidx.compose.foundation.lazy.LazyListState?,
) {
    val emptyList = emptyList<Nothing>()
    // A view model passed in is used as given; otherwise the instance comes from the current
    // ViewModelStoreOwner.
    // AiChatViewModel is requested by class from this owner, so the same owner yields the
    // same instance across recompositions.
    val vm: AiChatViewModel = viewModel ?: androidx.lifecycle.viewmodel.compose.viewModel<AiChatViewModel>()
    val colorScheme = MaterialTheme.colorScheme
    // chatState follows the model settings of vm (the header's model chip). A different vm instance
    // gives a different source.
    val chatState = vm.llmConfigManager.uiState.collectAsState()
    val sheetState = remember { mutableStateOf<ChatSheet>(null) }
    val clearChatDialogState = remember { mutableStateOf(false) }
    val toolDetailState = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val inputState = remember { mutableStateOf(TextFieldValue(draftText, TextRange.Zero)) }
    val mentionsState = remember { mutableStateOf<List<Any?>>(emptyList) }
    // The draft is synced into the input whenever draftText changes.
    LaunchedEffect(draftText) {
        // Only a draft that differs from the text shown replaces it (the text typed here comes
        // back as draftText), and the mentions of the replaced text are dropped.
        if (draftText != inputState.value.text && draftText != ChatDraft.create(inputState.value.text, mentionsState.value)) {
            inputState.value = TextFieldValue(draftText, TextRange(draftText.length))
            mentionsState.value = emptyList
        }
    }
    // The same holder as rememberUpdatedState, kept as a MutableState for updateInput.
    val onDraftChangeState = remember { mutableStateOf(onDraftChange) }.apply { value = onDraftChange }
    val sendInProgressState = remember { mutableStateOf(false) }
    val permissionDialogState = remember { mutableStateOf(false) }
    val voiceDialogState = remember { mutableStateOf(false) }
    val capsulePayloadState = remember { mutableStateOf<AiCapsulePayload?>(null) }
    // The start callback does nothing. The result callback hands the transcript to
    // onVoiceTranscript and puts it in the input; the error callback shows the error.
    val voiceInput = rememberVoiceInput(
        context,
        {},
        { text -> (onVoiceTranscript as (String, Boolean) -> Unit)(text, false); applyVoiceText(inputState, mentionsState, onDraftChangeState, text) },
        { message -> android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show() },
    )
    val isListeningState = remember { mutableStateOf(false) }
    val showFilePickerState = remember { mutableStateOf(false) }
    val pendingConfirmState = remember { mutableStateOf<Pair<String, String>?>(null) }
    val pickerQueryState = remember { mutableStateOf("") }
    val pickerSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var listState = rememberLazyListState()
    // A caller-supplied list state takes precedence over the local one.
    if (listStateParam != null) {
        listState = listStateParam
    }
    // The auto-scroll flag, the scroll anchor and the last scroll time are all reset when the
    // session changes. This keeps one session's scroll bookkeeping out of the next.
    val autoScrollState = remember(currentSessionId) { mutableStateOf(false) }
    val scrollAnchorState = remember(currentSessionId) { mutableStateOf<Long?>(null) }
    val lastScrollTimeState = remember(currentSessionId) { mutableStateOf<Long?>(0L) }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val inputModeState = remember { mutableStateOf(InputMode.Keyboard) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    BackHandler(onBack = { onBack() })
    val recognizer: SpeechRecognizer? = remember(context) {
        // The recognizer is null where speech recognition is unavailable. Every later use has
        // to allow for null. A new recognizer is made whenever context changes.
        val created: SpeechRecognizer? = if (SpeechRecognizer.isRecognitionAvailable(context)) {
            SpeechRecognizer.createSpeechRecognizer(context)
        } else {
            null
        }
        created
    }
    DisposableEffect(recognizer) { onDispose { recognizer?.destroy() } }
    val applySpeechTextState = rememberUpdatedState<(String) -> Unit> { text -> applyVoiceText(inputState, mentionsState, onDraftChangeState, text) }
    val voiceAutoSendState = rememberUpdatedState(voiceAutoSend)
    // The send action captures isGenerating and onSend by value. It is rebuilt when either
    // changes. It is also rebuilt when any captured state, the scope or listState differs.
    val sendMessage: () -> Unit = remember(isGenerating, onSend, scope, listState, autoScrollState, scrollAnchorState) {
        { sendChatMessage(isGenerating, onSend, scope, inputState, mentionsState, autoScrollState, scrollAnchorState, onDraftChangeState, sendInProgressState, listState) }
    }
    // The speech effect reads the send action through an updated state, so voice auto-send
    // always calls the latest send.
    val sendMessageState = rememberUpdatedState(sendMessage)
    val speechEffect = remember(recognizer) {
        VoiceRecognitionEffect(recognizer, isListeningState, { sendMessageState.value() }, applySpeechTextState as MutableState<*>, voiceAutoSendState as MutableState<*>, null)
    }
    // The effect restarts whenever the recognizer instance changes, including to or from null.
    LaunchedEffect(recognizer, block = speechEffect as suspend CoroutineScope.() -> Unit)
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // Without the microphone permission the user is told that voice input needs it.
        if (!granted) {
            android.widget.Toast.makeText(context, "\u9700\u8981\u9ea6\u514b\u98ce\u6743\u9650\u624d\u80fd\u4f7f\u7528\u8bed\u97f3\u8f93\u5165", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
    val currentInputMode = readInputMode(inputModeState)
    val inputModeEffect = remember(keyboardController, focusManager) {
        VoiceModeFocusEffect(keyboardController, focusManager, inputModeState, null)
    }
    // Keyed on the current input mode, so the effect runs again on every switch between input
    // modes.
    LaunchedEffect(currentInputMode, block = inputModeEffect as suspend CoroutineScope.() -> Unit)
    // Keyed on id, text and auto-send flag together. Sending the same text again with a new id
    // still runs the effect.
    LaunchedEffect(externalInputId, externalInputText, externalInputAutoSend) {
        // Id 0 carries no input. The text replaces the input (a voice request opens voice mode)
        // and the id is reported as consumed.
        if (externalInputId != 0L) {
            if (externalInputText.isNotEmpty()) {
                updateInput(inputState, mentionsState, onDraftChangeState, TextFieldValue(externalInputText, TextRange(externalInputText.length)), emptyList)
            }
            inputModeState.value = if (externalInputAutoSend) InputMode.Voice else InputMode.Keyboard
            (onExternalInputConsumed as (Long) -> Unit)(externalInputId)
        }
    }
    // Title: session title, else the start of the first user message, else the default title.
    // The title is worked out again only when messages or sessions differ, or when the session
    // id changed.
    val chatTitle = remember(messages, sessions, currentSessionId) {
        // Only the first session whose id equals currentSessionId is used. Later duplicates
        // are ignored.
        var sessionInfo: AiChatSessionInfo? = null
        for (candidate in sessions) {
            if (candidate.id == currentSessionId) {
                sessionInfo = candidate
                break
            }
        }
        val sessionTitle = sessionInfo?.title
        // A blank session title is treated as missing, so the first user
        // message is used instead.
        var title: String? = if (sessionTitle != null) sessionTitle.trim().toString() else null
        if (title != null && title.isBlank()) {
            title = null
        }
        if (title == null) {
            var firstUser: AiChatMessage.User? = null
            for (message in messages) {
                if (message is AiChatMessage.User) {
                    firstUser = message
                    break
                }
            }
            val userText = firstUser?.text
            // With no user message, userText is null and the default title is used.
            title = if (userText == null) null else (userText.trim().toString()).take(20)
            if (title != null && title.isBlank()) {
                title = null
            }
            if (title == null) {
                title = "\u65b0\u5bf9\u8bdd"
            }
        }
        title
    }
    val toolResults = remember(messages) {
        // Results are keyed by toolCallId. If two results share an id, the later one in
        // message order replaces the earlier.
        val results = ArrayList<AiChatMessage.ToolResult>()
        for (message in messages) {
            if (message is AiChatMessage.ToolResult) {
                results.add(message)
            }
        }
        val capacity = results.size + results.size / 3 + 1
        // The map starts with room for at least 16 entries.
        val resultsById = LinkedHashMap<String, AiChatMessage.ToolResult>(if (capacity < 16) 16 else capacity)
        for (result in results) {
            resultsById[result.toolCallId] = result
        }
        resultsById as Map<String, AiChatMessage.ToolResult>
    }
    // Tool results whose call is present are shown with the call, so they are left out of the list.
    val visibleMessages = remember(messages) {
        // Only calls present in this message list hide their results. A result whose call is
        // absent stays in the visible list.
        val calls = ArrayList<AiChatMessage.ToolCall>()
        for (message in messages) {
            if (message is AiChatMessage.ToolCall) {
                calls.add(message)
            }
        }
        val callIds = HashSet<String>()
        for (call in calls) {
            callIds.add(call.toolCallId)
        }
        val visible = ArrayList<AiChatMessage>()
        for (message in messages) {
            if (message is AiChatMessage.ToolResult && callIds.contains(message.toolCallId)) {
                continue
            }
            visible.add(message)
        }
        visible as List<AiChatMessage>
    }
    // The pending action is recomputed when messages or visibleMessages differ, or when
    // isGenerating changed (256). It is also recomputed when detectPendingActions changed
    // (detectPendingActions changed).
    val pendingAction = remember(messages, visibleMessages, isGenerating, detectPendingActions) {
        val match = PendingActionDetector.detect(messages, isGenerating, detectPendingActions)
        var pendingAction: Pair<Long, String>? = null
        if (match != null) {
            // matchIndex ends at -1 when no message has the detected messageId. In that case
            // no pending action is shown.
            var matchIndex = 0
            val iterator = messages.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    matchIndex = -1
                    break
                }
                if (iterator.next().id == match.messageId) {
                    break
                }
                matchIndex++
            }
            if (matchIndex >= 0) {
                val visibleIds = HashSet<Long>()
                for (message in visibleMessages) {
                    visibleIds.add(message.id)
                }
                // Walk back to the nearest message that is shown in the list.
                val indices = (matchIndex downTo 0).iterator()
                var anchorId: Long? = null
                while (indices.hasNext()) {
                    val candidate = messages.getOrNull(indices.nextInt()) as AiChatMessage?
                    if (candidate != null && visibleIds.contains(candidate.id)) {
                        anchorId = candidate.id
                        break
                    }
                }
                // If no message at or before the match is visible, the action is dropped and
                // not attached elsewhere.
                if (anchorId != null) {
                    pendingAction = anchorId to match.label
                }
            }
        }
        pendingAction
    }
    val pendingPackageState = remember { mutableStateOf<String?>(null) }
    val packageName = context.packageName
    // packageName is a key as well, because the detector is told which package is this app's
    // own.
    val launchAnchors = remember(messages, visibleMessages, isGenerating, packageName) {
        val visibleIds = HashSet<Long>()
        for (message in visibleMessages) {
            visibleIds.add(message.id)
        }
        // The map goes from the id of the visible anchor message to the id of the explored turn's
        // last message. It keeps the detector's order. When two launches resolve to
        // the same anchor, the later one replaces the earlier.
        val launchAnchors = LinkedHashMap<Long, Long>()
        val ownPackageName = context.packageName
        for (launch in AnchorExtractor.extractAnchors(ownPackageName, messages, isGenerating)) {
            var launchIndex = 0
            val iterator = messages.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    launchIndex = -1
                    break
                }
                if (iterator.next().id == launch.messageId) {
                    break
                }
                launchIndex++
            }
            if (launchIndex >= 0) {
                val indices = (launchIndex downTo 0).iterator()
                var anchorId: Long? = null
                while (indices.hasNext()) {
                    val candidate = messages.getOrNull(indices.nextInt()) as AiChatMessage?
                    if (candidate != null && visibleIds.contains(candidate.id)) {
                        anchorId = candidate.id
                        break
                    }
                }
                if (anchorId != null) {
                    launchAnchors[anchorId] = launch.messageId
                }
            }
        }
        launchAnchors
    }
    val bottomThresholdPx = with(density) { 32.dp.toPx() }
    // The at-bottom value is built once from the listState and threshold present at first
    // composition. It is not rebuilt when listState changes.
    // With the reversed list, the bottom is item 0; it counts as reached while less than the
    // threshold of it is scrolled away.
    @Suppress("UNCHECKED_CAST")
    val isAtBottomState = remember {
        derivedStateOf(app.ui.screen.IsEmptyAndFitsCheck(listState, bottomThresholdPx) as () -> Boolean)
    }
    val listScrolledState = remember { derivedStateOf { listState.firstVisibleItemIndex <= 1 } }
    LaunchedEffect(listState) {
        // A drag start clears the scroll anchor; a drag stop records the time and marks whether
        // the list was left away from the bottom.
        listState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is androidx.compose.foundation.interaction.DragInteraction.Start -> scrollAnchorState.value = null
                is androidx.compose.foundation.interaction.DragInteraction.Stop -> {
                    lastScrollTimeState.value = System.currentTimeMillis()
                    setBooleanState(autoScrollState, !isAtBottomState.value)
                }
            }
        }
    }
    val isAtBottom = isAtBottomState.value
    LaunchedEffect(isAtBottom) {
        // Coming back to the bottom without a saved return position clears the flag that the
        // user scrolled away from it.
        if (isAtBottom && scrollAnchorState.value == null) {
            autoScrollState.value = false
        }
    }
    val visibleCount: Int = visibleMessages.size
    // The effect restarts on visibleCount, not on list identity. A change that keeps the count
    // the same does not trigger a scroll.
    LaunchedEffect(visibleCount) { handleUserMessage(visibleMessages, listState, autoScrollState) }
    // The session disposable is rebuilt and re-keyed on currentSessionId, so leaving a session
    // runs its dispose step before the next one starts.
    val sessionScrolls = remember { androidx.compose.runtime.mutableStateMapOf<String, SessionScroll>() }
    DisposableEffect(currentSessionId) {
        // Leaving a session records where its list stood.
        onDispose {
            sessionScrolls[currentSessionId] = SessionScroll(currentSessionId, listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }
    // sessionScroll is null when no scroll state is stored for this session.
    val sessionScroll = readScrollStates(remember { mutableStateOf(sessionScrolls) })[currentSessionId] as SessionScroll?
    val scrollKey = sessionScroll?.key
    // Keyed on sessionScroll's key. The restore runs again only when that key changes, and a
    // null scroll state is itself a key.
    LaunchedEffect(scrollKey) {
        // A stored position is restored and the scroll flag cleared; a session without one keeps
        // the list where it is.
        if (sessionScroll != null) {
            listState.scrollToItem(sessionScroll.index, sessionScroll.offset)
            autoScrollState.value = false
        }
    }
    val currentSheet = readChatSheet(sheetState)
    ChatSheetHost(currentSheet, currentSessionId) { sheetState.value = it }
    val openToolCallId = readToolDetailId(toolDetailState)
    if (openToolCallId != null) {
        var call: AiChatMessage.ToolCall? = null
        for (message in messages) {
            if (message is AiChatMessage.ToolCall && message.toolCallId == openToolCallId) {
                call = message
                break
            }
        }
        val result = toolResults[openToolCallId]
        // The tool name falls back from the call to the result and then to an empty string.
        // The dialog therefore opens even when neither the call nor the result is found.
        val toolName = call?.toolName ?: result?.toolName ?: ""
        val argumentsJson = call?.argumentsJson
        // The status depends on isGenerating, so a call with no result shows as running during
        // generation and as interrupted after it.
        val status = toolStatusOf(result, isGenerating)
        ToolDetailDialog(toolName, argumentsJson, result, status) { toolDetailState.value = null }
    }
    if (readClearChatDialogVisible(clearChatDialogState)) {
        AlertDialog(
            onDismissRequest = { clearChatDialogState.value = false },
            confirmButton = {
                TextButton(onClick = {
                        onClearChat()
                        clearChatDialogState.value = false
                        sendInProgressState.value = false
                }) { Text("\u6e05\u7a7a") }
            },
            dismissButton = { TextButton(onClick = { clearChatDialogState.value = false }) { Text("\u53d6\u6d88") } },
            title = { Text("\u6e05\u7a7a\u5bf9\u8bdd") },
            text = { Text("\u786e\u5b9a\u6e05\u7a7a\u5f53\u524d\u4f1a\u8bdd\u7684\u5168\u90e8\u6d88\u606f\u5417\uff1f") },
        )
    }
    val pendingPackage = readPendingPackage(pendingPackageState)
    if (pendingPackage != null) {
        // The label is looked up again only when the pending package changes.
        val appLabel = remember(pendingPackage) {
            // Falls back to the package name when the app label cannot be read.
            val labelResult: String? = try {
                val packageManager: PackageManager = context.packageManager
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(pendingPackage, 0)).toString()
            } catch (e: Throwable) {
                null
            }
            // A failed lookup leaves a failure result rather than a string. In that case the
            // package name is shown.
            labelResult ?: pendingPackage
        }
        AlertDialog(
            onDismissRequest = { pendingPackageState.value = null },
            confirmButton = {
                TextButton(onClick = {
                        pendingPackageState.value = null
                        (onLaunchApp as (String, String) -> Unit)(pendingPackage, appLabel)
                }) { Text("\u6253\u5f00") }
            },
            dismissButton = { TextButton(onClick = { pendingPackageState.value = null }) { Text("\u53d6\u6d88") } },
            title = { Text("\u6253\u5f00\u300c$appLabel\u300d") },
            text = { Text("\u5c06\u8df3\u8f6c\u5230\u8be5\u5e94\u7528\uff0c\u7ee7\u7eed\u5417\uff1f") },
        )
    }
    val pickerItemsState = remember { mutableStateOf<List<JsFileIndex.Entry>>(emptyList) }
    val pickerVisible = showFilePickerState.value
    // The loader is rebuilt when the session id changes or vm differs. Items loaded for one
    // session are not reused by another.
    // Loading is keyed on picker visibility and session id, so opening the picker or switching
    // sessions triggers a load.
    LaunchedEffect(pickerVisible, currentSessionId) {
        // The session's workspace is listed when the picker opens; a closed picker loads nothing.
        if (showFilePickerState.value) {
            val root = WorkspacePaths(context).getWorkspaceDir(currentSessionId)
            pickerItemsState.value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { JsFileIndex.list(root) }
        }
    }
    val pickerItems = pickerItemsState.value
    val pickerQuery = pickerQueryState.value
    val filteredItems = remember(pickerItems, pickerQuery) {
        val trimmedQuery = pickerQueryState.value.trim().toString()
        // An empty trimmed query shows every item. Otherwise an entry is kept when its name
        // or its path contains the query, ignoring case.
        if (trimmedQuery.length == 0) {
            pickerItemsState.value
        } else {
            val matches = ArrayList<JsFileIndex.Entry>()
            for (entry in pickerItemsState.value) {
                if (!entry.name.contains(trimmedQuery, true) && !entry.path.contains(trimmedQuery, true)) {
                    continue
                }
                matches.add(entry)
            }
            matches
        }
    }
    if (showFilePickerState.value) {
        ModalBottomSheet(
            onDismissRequest = {
                showFilePickerState.value = false
                pickerQueryState.value = ""
            },
            sheetState = pickerSheetState,
        ) {
            FilePickerSheetContent(
                colorScheme, onDraftChangeState, pickerQueryState, pickerItemsState, inputState,
                mentionsState, showFilePickerState, filteredItems,
            )
        }
    }
    val pendingConfirm = readPendingConfirm(pendingConfirmState)
    if (pendingConfirm != null) {
        val sessionId = pendingConfirm.first
        val initialTitle = pendingConfirm.second
        // The rename field is seeded with the pending title and reseeded only when the
        // target session id changes. Edits made while the dialog is open survive
        // recomposition.
        val renameTextState = remember(sessionId) { mutableStateOf(initialTitle) }
        AlertDialog(
            onDismissRequest = { pendingConfirmState.value = null },
            confirmButton = {
                TextButton(onClick = {
                        // A blank name is not applied; the dialog closes either way.
                        val newTitle = renameTextState.value.trim()
                        if (newTitle.isNotEmpty()) {
                            (onRenameSession as (String, String) -> Unit)(sessionId, newTitle)
                        }
                        pendingConfirmState.value = null
                }) { Text("\u786e\u5b9a") }
            },
            dismissButton = { TextButton(onClick = { pendingConfirmState.value = null }) { Text("\u53d6\u6d88") } },
            title = { Text("\u91cd\u547d\u540d\u4f1a\u8bdd") },
            text = {
                androidx.compose.material3.OutlinedTextField(
                    value = renameTextState.value,
                    onValueChange = { renameTextState.value = it },
                    singleLine = true,
                )
            },
        )
    }
    ModalNavigationDrawer(
        drawerContent = {
            DrawerContent(
                onNewChat, scope, drawerState, colorScheme, sessions, currentSessionId, onSelectSession,
                onDeleteSession, onOpenAppSettings, pendingConfirmState,
            )
        },
        drawerState = drawerState,
        gesturesEnabled = false,
    ) {
        ChatScaffoldContent(
            modifier, colorScheme, chatTitle, currentSessionId, messages, isGenerating, onBack, onNewChat,
            scope, drawerState, onOpenSettings, onOpenAppSettings, chatConfig, imeBottom, chatState,
            pendingConfirmState, sheetState, sendInProgressState, clearChatDialogState, listState,
            sessionScroll, vm, showToolCalls, onStop, visibleMessages, toolResults, inputEnabled,
            onRunSnippet, clipboardManager, onToolAction, expandedToolIds, onToggleTool, onRetry,
            onEditMessage, launchAnchors, onOpenLink, pendingAction, autoScrollState, scrollAnchorState,
            toolDetailState, capsulePayloadState, pendingPackageState, isAtBottomState, listScrolledState,
            voiceAutoSend, onDraftChangeState, sendMessage, context, permissionLauncher, recognizer,
            inputModeState, permissionDialogState, voiceDialogState, inputState, mentionsState,
            isListeningState, showFilePickerState, pickerQueryState,
        )
    }
    if (readPermissionDialogVisible(permissionDialogState)) {
        PayloadDialog({ permissionDialogState.value = false }, "\u9700\u8981\u9ea6\u514b\u98ce\u6743\u9650", "\u8bed\u97f3\u8f93\u5165\u9700\u8981\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u3002") {
            TextButton(onClick = {
                    permissionDialogState.value = false
                    // The app's system settings page, where the permission can be granted.
                    val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
            }) { Text("\u53bb\u8bbe\u7f6e") }
        }
    }
    if (readVoiceDialogVisible(voiceDialogState)) {
        AlertDialog(
            onDismissRequest = { voiceDialogState.value = false },
            confirmButton = {
                TextButton(onClick = {
                        voiceDialogState.value = false
                        voiceInput.start()
                }) { Text("\u5f00\u59cb") }
            },
            dismissButton = {
                TextButton(onClick = {
                        voiceDialogState.value = false
                        voiceInput.cancel()
                }) { Text("\u53d6\u6d88") }
            },
            title = { Text("\u8bed\u97f3\u8f93\u5165") },
            text = { Text("\u672c\u673a\u65e0\u6cd5\u76f4\u63a5\u8bc6\u522b\u8bed\u97f3\uff0c\u5c06\u6253\u5f00\u7cfb\u7edf\u8bed\u97f3\u8f93\u5165\u3002") },
        )
    }
    val payload = readCapsulePayload(capsulePayloadState)
    if (payload != null) {
        val bodyText = payload.bodyText
        val appPackage = payload.appPackage
        PayloadDialog({ capsulePayloadState.value = null }, appPackage ?: "", bodyText) {
            TextButton(onClick = {
                    capsulePayloadState.value = null
                    // The capsule's app is opened when it is installed; otherwise the text is copied.
                    val launch = appPackage?.let { context.packageManager.getLaunchIntentForPackage(it) }
                    if (launch != null) {
                        launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(launch)
                    } else {
                        clipboardManager.setText(androidx.compose.ui.text.AnnotatedString(bodyText))
                    }
            }) { Text("\u597d\u7684") }
        }
    }
    if (prompt != null) {
        AlertDialog(
            onDismissRequest = { onDismissPrompt() },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { onDismissPrompt() }) { Text("\u8df3\u8fc7") } },
            title = { Text("\u9009\u62e9\u76ee\u6807\u5e94\u7528") },
            text = { PromptText(prompt, onPromptAction) },
        )
    }
}
fun readPendingPackage(state: androidx.compose.runtime.MutableState<String?>): String? {
    return state.value
}

fun readScrollStates(state: androidx.compose.runtime.MutableState<*>): Map<*, *> {
    return state.value as Map<*, *>
}

fun readChatSheet(state: androidx.compose.runtime.MutableState<ChatSheet>): ChatSheet {
    return state.value
}

fun readClearChatDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readToolDetailId(state: androidx.compose.runtime.MutableState<String?>): String? {
    return state.value
}

fun setBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readPermissionDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readVoiceDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readCapsulePayload(state: androidx.compose.runtime.MutableState<AiCapsulePayload?>): AiCapsulePayload? {
    return state.value
}

fun readPendingConfirm(state: androidx.compose.runtime.MutableState<Pair<String, String>?>): Pair<String, String>? {
    return state.value
}

fun updateBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readInputMode(state: androidx.compose.runtime.MutableState<InputMode>): InputMode {
    return state.value
}

/**
 * The input and mentions are written before the draft callback runs, so the callback sees both
 * already updated. The callback is read from the state at call time, so the latest onDraftChange
 * is used.
 */
fun updateInput(
    inputState: androidx.compose.runtime.MutableState<TextFieldValue>,
    mentionsState: androidx.compose.runtime.MutableState<List<Any?>>,
    onDraftChangeState: androidx.compose.runtime.MutableState<*>,
    value: TextFieldValue,
    mentions: List<Any?>,
) {
    inputState.value = value
    mentionsState.value = mentions
    val onDraftChange = onDraftChangeState.value as Function1<Any?, *>
    onDraftChange.invoke(ChatDraft.create(value.text, mentions))
}

/**
 * With no result, a call is Running while generating and Interrupted otherwise. With a result,
 * isError decides between Failed and Done.
 */
fun toolStatusOf(result: AiChatMessage.ToolResult?, isGenerating: Boolean): ToolStatus {
    return if (result == null) {
        if (isGenerating) ToolStatus.Running else ToolStatus.Interrupted
    } else if (result.isError) {
        ToolStatus.Failed
    } else {
        ToolStatus.Done
    }
}
