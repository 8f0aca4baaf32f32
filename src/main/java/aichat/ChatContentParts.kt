package aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.ChipTextUtils
import chatmodel.JsFileIndex
import chatparts.ChatDraft
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The question shown over the chat when one turn explored several apps: which one to save. */
typealias PendingPrompt = app.ui.screen.SkillStorePicker

/**
 * Sends the input: nothing while a reply is generating or when the text is blank. The chips are
 * expanded into the sent text, the input and the draft are cleared, and the list goes to the
 * newest message (item 0 of the reversed list).
 */
internal fun sendChatMessage(
    isGenerating: Boolean,
    onSend: Function1<*, *>,
    scope: CoroutineScope,
    inputState: MutableState<TextFieldValue>,
    mentionsState: MutableState<List<Any?>>,
    autoScrollState: MutableState<Boolean>,
    scrollAnchorState: MutableState<Long?>,
    onDraftChangeState: MutableState<*>,
    sendInProgressState: MutableState<Boolean>,
    listState: LazyListState,
) {
    if (isGenerating) return
    val text = ChatDraft.create(inputState.value.text, mentionsState.value).trim()
    if (text.isEmpty()) return
    sendInProgressState.value = true
    (onSend as (String) -> Unit)(text)
    updateInput(inputState, mentionsState, onDraftChangeState, TextFieldValue(""), emptyList())
    autoScrollState.value = false
    scrollAnchorState.value = null
    scope.launch { listState.scrollToItem(0) }
}

/** Appends recognised speech to the input (one space apart), cursor at the end, chips dropped. */
internal fun applyVoiceText(
    inputState: MutableState<TextFieldValue>,
    mentionsState: MutableState<List<Any?>>,
    onDraftChangeState: MutableState<*>,
    text: String,
) {
    val current = inputState.value.text
    val newText = if (current.isBlank()) text.trim() else (current.trimEnd() + " " + text.trim()).trim()
    updateInput(inputState, mentionsState, onDraftChangeState, TextFieldValue(newText, TextRange(newText.length)), emptyList())
}

/** The system voice-input activity, for devices where the in-app recognizer is unavailable. */
class VoiceInput(private val launch: () -> Unit) {
    private var active = false

    fun start() {
        active = true
        launch()
    }

    fun cancel() {
        active = false
    }

    internal fun finish(): Boolean = active.also { active = false }
}

@Composable
internal fun rememberVoiceInput(
    context: Context,
    onStart: () -> Unit,
    onResult: (String) -> Unit,
    onError: (String) -> Unit,
): VoiceInput {
    val onResultState = rememberUpdatedState(onResult)
    val onErrorState = rememberUpdatedState(onError)
    var voiceInput: VoiceInput? = null
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A result after cancel() is ignored; an empty or cancelled result reports nothing.
        if (voiceInput?.finish() != true) return@rememberLauncherForActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val text = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (!text.isNullOrBlank()) onResultState.value(text)
        }
    }
    voiceInput = remember(context) {
        VoiceInput {
            onStart()
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            try {
                launcher.launch(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                onErrorState.value("\u672a\u627e\u5230\u7cfb\u7edf\u8bed\u97f3\u8f93\u5165")
            }
        }
    }
    return voiceInput
}

/** The @-file picker: a search field over the session's workspace files; a pick inserts a chip. */
@Composable
internal fun FilePickerSheetContent(
    colorScheme: ColorScheme,
    onDraftChangeState: MutableState<*>,
    pickerQueryState: MutableState<String>,
    pickerItemsState: MutableState<List<JsFileIndex.Entry>>,
    inputState: MutableState<TextFieldValue>,
    mentionsState: MutableState<List<Any?>>,
    showFilePickerState: MutableState<Boolean>,
    filteredItems: List<JsFileIndex.Entry>,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        OutlinedTextField(
            value = pickerQueryState.value,
            onValueChange = { pickerQueryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("\u641c\u7d22\u6587\u4ef6") },
        )
        if (pickerItemsState.value.isEmpty()) {
            Text(
                "\u5de5\u4f5c\u533a\u6682\u65e0\u6587\u4ef6",
                modifier = Modifier.padding(vertical = 16.dp),
                color = colorScheme.onSurfaceVariant,
            )
        }
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
            items(filteredItems, key = { it.path }) { entry ->
                Column(
                    Modifier.fillMaxWidth().clickable {
                        // The chip sits at the cursor as one placeholder character.
                        val value = inputState.value
                        val at = value.selection.start.coerceIn(0, value.text.length)
                        val text = value.text.substring(0, at) + "\uFFFC" + value.text.substring(at)
                        val chip = ChipTextUtils.Chip("workspace/" + entry.path, entry.name)
                        updateInput(inputState, mentionsState, onDraftChangeState, TextFieldValue(text, TextRange(at + 1)), mentionsState.value + chip)
                        showFilePickerState.value = false
                        pickerQueryState.value = ""
                    }.padding(vertical = 10.dp),
                ) {
                    Text(entry.name, style = MaterialTheme.typography.bodyLarge)
                    Text(entry.path, style = MaterialTheme.typography.bodySmall, color = colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

/** A dialog with a title, an optional text and one confirm button. */
@Composable
internal fun PayloadDialog(onDismiss: () -> Unit, title: String, body: String?, confirmButton: @Composable () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = confirmButton,
        dismissButton = { TextButton(onClick = onDismiss) { Text("\u5173\u95ed") } },
        title = { Text(title) },
        text = if (body.isNullOrEmpty()) null else ({ Text(body) }),
    )
}

/** The picker's question and one button per target; a button answers with the target's name. */
@Composable
internal fun PromptText(prompt: PendingPrompt, onPromptAction: Function1<*, *>) {
    Column {
        Text("\u672c\u56de\u5408\u63a2\u7d22\u5230\u591a\u4e2a\u5e94\u7528\uff0c\u8bf7\u9009\u62e9\u8981\u5b58\u5165\u63a2\u7d22\u5730\u56fe\u7684\u76ee\u6807\u3002")
        for (target in prompt.targets) {
            TextButton(onClick = { (onPromptAction as (String) -> Unit)(target.packageName) }) {
                Text(target.packageName)
            }
        }
    }
}

/** The sessions drawer: the history list of app.ui.screen inside a drawer sheet. */
@Composable
internal fun DrawerContent(
    onNewChat: Function0<*>,
    scope: CoroutineScope,
    drawerState: DrawerState,
    colorScheme: ColorScheme,
    sessions: List<com.garroro.app.domain.model.AiChatSessionInfo>,
    currentSessionId: String,
    onSelectSession: Function1<*, *>,
    onDeleteSession: Function1<*, *>,
    onOpenAppSettings: Function0<*>,
    pendingConfirmState: MutableState<Pair<String, String>?>,
) {
    ModalDrawerSheet {
        val content = app.ui.screen.ChatHistoryDrawerContent(
            { onNewChat() }, scope, drawerState, colorScheme, sessions, currentSessionId,
            onSelectSession as (String) -> Unit, onDeleteSession as (String) -> Unit, { onOpenAppSettings() },
            pendingConfirmState,
        )
        with(content) { this@ModalDrawerSheet.invoke() }
    }
}

/** The detail sheet of one tool call (arguments, result, status). */
@Composable
internal fun ToolDetailDialog(
    toolName: String,
    argumentsJson: String?,
    result: com.garroro.app.domain.model.AiChatMessage.ToolResult?,
    status: chatparts.ToolStatus,
    onDismiss: () -> Unit,
) {
    app.ui.renderToolResultSheet(toolName, argumentsJson, result, status, onDismiss)
}

/** The sheet open over the chat; null when none is open (the header's model chip opens Model). */
typealias ChatSheet = app.ui.screen.ChatItemKey?

/**
 * The sheet of the header's model chip: model selection (single model or the fallback group),
 * through the per-session panels' view model. No sheet shows nothing.
 */
@Composable
internal fun ChatSheetHost(sheet: ChatSheet, sessionId: String, onSheetChange: (ChatSheet) -> Unit) {
    if (sheet == null) return
    val panels: app.ui.screen.AiChatSessionPanelsViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    if (sheet != app.ui.screen.ChatItemKey.Model) {
        // A session panel of the "more" menu; its MCP page can swap to the global server page, and
        // closing (NONE) clears the sheet.
        val panel = remember(sheet) {
            androidx.compose.runtime.mutableStateOf(
                when (sheet) {
                    app.ui.screen.ChatItemKey.Files -> app.ui.screen.AiChatState.FILES_PANEL
                    app.ui.screen.ChatItemKey.Memory -> app.ui.screen.AiChatState.MEMORY_PANEL
                    app.ui.screen.ChatItemKey.Skills -> app.ui.screen.AiChatState.SKILLS_PANEL
                    else -> app.ui.screen.AiChatState.SESSION_MCP_PANEL
                }
            )
        }
        app.ui.screen.AiChatSessionPanels(panel.value, sessionId, panels) {
            if (it == app.ui.screen.AiChatState.NONE) onSheetChange(null) else panel.value = it
        }
        return
    }
    val config = panels.llmConfigFlow.collectAsState().value
    app.ui.ModelSelectionSheet(
        config,
        panels::selectDefaultGroup,
        panels::selectGroupMember,
        panels::selectModel,
        panels::updateGroupMembers,
        panels::addCustomModel,
        panels::removeCustomModel,
    ) { onSheetChange(null) }
}

/**
 * The chat scaffold (app.ui.screen.AiChatContent): header, work progress, message list and input
 * bar, given the screen's states and callbacks in the screen's order. The work bar gets the
 * agent's state; code blocks offer the explore targets of [vm] as save targets.
 */
@Composable
internal fun ChatScaffoldContent(
    modifier: androidx.compose.ui.Modifier,
    colorScheme: ColorScheme,
    chatTitle: String,
    currentSessionId: String,
    messages: List<com.garroro.app.domain.model.AiChatMessage>,
    isGenerating: Boolean,
    onBack: Function0<*>,
    onNewChat: Function0<*>,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onOpenSettings: Function0<*>,
    onOpenAppSettings: Function0<*>,
    chatConfig: chatmodel.ChatConfig,
    imeBottom: Int,
    chatState: State<app.llm.LlmConfig>,
    pendingConfirmState: MutableState<Pair<String, String>?>,
    sheetState: MutableState<ChatSheet>,
    sendInProgressState: MutableState<Boolean>,
    clearChatDialogState: MutableState<Boolean>,
    listState: LazyListState,
    sessionScroll: scroll.SessionScroll?,
    vm: app.ui.screen.AiChatViewModel,
    showToolCalls: Boolean,
    onStop: Function0<*>,
    visibleMessages: List<com.garroro.app.domain.model.AiChatMessage>,
    toolResults: Map<String, com.garroro.app.domain.model.AiChatMessage.ToolResult>,
    inputEnabled: Boolean,
    onRunSnippet: Function2<*, *, *>,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    onToolAction: Function2<*, *, *>,
    expandedToolIds: Set<*>,
    onToggleTool: Function2<*, *, *>,
    onRetry: Function2<*, *, *>,
    onEditMessage: Function2<*, *, *>,
    launchAnchors: LinkedHashMap<Long, Long>,
    onOpenLink: Function1<*, *>,
    pendingAction: Pair<Long, String>?,
    autoScrollState: MutableState<Boolean>,
    scrollAnchorState: MutableState<Long?>,
    toolDetailState: MutableState<String?>,
    capsulePayloadState: MutableState<com.garroro.app.domain.model.AiCapsulePayload?>,
    pendingPackageState: MutableState<String?>,
    isAtBottomState: State<Boolean>,
    listScrolledState: State<Boolean>,
    voiceAutoSend: Boolean,
    onDraftChangeState: MutableState<*>,
    sendMessage: () -> Unit,
    context: Context,
    permissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    recognizer: android.speech.SpeechRecognizer?,
    inputModeState: MutableState<app.ui.InputMode>,
    permissionDialogState: MutableState<Boolean>,
    voiceDialogState: MutableState<Boolean>,
    inputState: MutableState<TextFieldValue>,
    mentionsState: MutableState<List<Any?>>,
    isListeningState: MutableState<Boolean>,
    showFilePickerState: MutableState<Boolean>,
    pickerQueryState: MutableState<String>,
) {
    val saveTargets = vm.explorerTargetApp.collectAsState().value
    val content = app.ui.screen.AiChatContent(
        modifier, colorScheme, chatTitle, currentSessionId, messages, isGenerating,
        { onBack() }, { onNewChat() }, scope, drawerState, { onOpenSettings() }, { onOpenAppSettings() },
        com.garroro.app.work.WorkToolbarState(chatConfig), imeBottom, chatState as MutableState<app.llm.LlmConfig>,
        pendingConfirmState, sheetState, sendInProgressState, clearChatDialogState, listState,
        com.garroro.app.ui.chat.AssistantMessageStyle(saveTargets),
        // A JS block's "存入探索地图" saves it into the explore map of the picked app.
        remember(vm) { app.ui.screen.AssistantMessageAction { code, target -> saveSnippetToExplore(vm, code, target) } },
        showToolCalls, { onStop() }, visibleMessages, toolResults, inputEnabled,
        onRunSnippet as (String, String) -> Unit, clipboardManager, onToolAction as (String, String) -> Unit,
        expandedToolIds as Set<Long>, onToggleTool as (String, String) -> Unit, onRetry as (String, Boolean) -> Unit,
        onEditMessage as (String, Boolean) -> Unit, launchAnchors, onOpenLink as (Long) -> Unit, pendingAction,
        autoScrollState, scrollAnchorState as MutableState<Long>, toolDetailState as MutableState<String>,
        capsulePayloadState, pendingPackageState, isAtBottomState, listScrolledState, voiceAutoSend,
        onDraftChangeState, sendMessage, context, permissionLauncher, recognizer, inputModeState,
        permissionDialogState, voiceDialogState, inputState as MutableState<TextFieldValue?>,
        mentionsState as MutableState<List<app.ui.ChipTextUtils.Chip>>, isListeningState, showFilePickerState,
        pickerQueryState as MutableState<String?>,
    )
    content()
}

/**
 * The save-to-explore branch (kind 1) of com.garroro.app.service.DispatchLambda, which stays pending
 * with its recorder branch: blank code is dropped, a blank package or code over 512 KiB gives a
 * toast, else the code is saved as "ai-<time>.js" by SaveSnippetToExploreContinuation.
 */
private fun saveSnippetToExplore(owner: app.ui.screen.AiChatViewModel, code: String, pkg: String) {
    when {
        code.isBlank() -> Unit
        pkg.isBlank() ->
            android.widget.Toast.makeText(owner.appContext, "\u8bf7\u9009\u62e9\u76ee\u6807\u5e94\u7528", android.widget.Toast.LENGTH_SHORT).show()
        code.length > 524288 ->
            android.widget.Toast.makeText(
                owner.appContext,
                "\u4ee3\u7801\u5757\u8d85\u8fc7 524288 \u5b57\u7b26\uff0c\u65e0\u6cd5\u5b58\u5165\u63a2\u7d22\u5730\u56fe",
                android.widget.Toast.LENGTH_LONG,
            ).show()
        else -> {
            val time = java.text.SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.US).format(java.util.Date())
            owner.viewModelScope.launch(block = app.ui.screen.SaveSnippetToExploreContinuation(owner, pkg, time, code))
        }
    }
}
