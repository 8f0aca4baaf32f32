/*
 * Builds the content lambda for the main screen, picking what to draw from the selected tab index:
 * files at 0, AI chat at 1, discover at 2. A full-screen page overrides every tab while its flag
 * is set. All state lives in the MutableState holders passed in; the callbacks write to them, and
 * reading them inside the lambda makes Compose redraw when they change. Every route into the chat
 * tab records the tab it came from, and the chat tab's back actions use that record to decide
 * where to return. The bottom bar is drawn over the content and slides in and out.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExplorerScanCoordinator
import app.ui.settings.NotConfiguredHint
import prefs.AppPreferences
import java.io.File

/**
 * Returns a composable that ignores the PaddingValues it is given. Only the chat tab gets extra
 * top space, taken from chatTopPadding.
 */
internal fun mainTabContent(
    chatTopPadding: Dp,
    selectedTab: MutableIntState,
    bottomBarVisible: Boolean,
    chatState: MutableState<AiChatUiState>,
    onRunScript: () -> Unit,
    context: Context,
    onOpenAiSettings: () -> Unit,
    aiState: MutableState<AiAssistantState>,
    fileListKey: Int,
    fileListViewModel: FileListViewModel,
    preferences: AppPreferences,
    chatViewModel: AiChatViewModel,
    modelName: String,
    tokenBalance: Long,
    isVip: Boolean,
    isLoggedIn: Boolean,
    showFullScreenPage: MutableState<Boolean>,
    openedFile: MutableState<File?>,
    fileModified: MutableState<Boolean>,
    fileListRefresh: MutableIntState,
    previousTab: MutableIntState,
    chatOpenCount: MutableIntState,
    chatOpenedFromFile: MutableState<Boolean>,
    currentRoute: MutableState<String>,
    isSelectionMode: MutableState<Boolean>,
    attachedFiles: MutableState<Set<String>>,
    scanState: MutableState<ExplorerScanCoordinator.ScanState>,
): @Composable (PaddingValues) -> Unit = { _ ->
    // 聊天页顶部留出额外间距，其它页不留
    val topPadding = if (selectedTab.intValue == 1) chatTopPadding else 0.dp
    Box(Modifier.fillMaxSize()) {
        // Holds the tab content. The bottom bar is a sibling in the outer Box, so it overlaps the
        // bottom of this content instead of shrinking it.
        Box(Modifier.fillMaxSize().padding(top = topPadding)) {
            // While the flag is true, this page replaces all tabs. Its close callback clears the
            // flag, which brings back whichever tab was selected before.
            if (showFullScreenPage.value) {
                FullScreenPage({ showFullScreenPage.value = false }, null)
            } else {
                when (selectedTab.intValue) {
                    0 -> {
                        // On the files tab, an open file shows the editor in place of the list.
                        if (openedFile.value != null) {
                            FileEditorScreen(
                                openedFile.value!!,
                                {
                                    // Closing clears the open file. The list refresh counter is
                                    // bumped only when the editor reported a change; for example,
                                    // after an edit the counter goes from 3 to 4 and the flag is
                                    // reset, so a later close without edits does not refresh
                                    // again.
                                    openedFile.value = null
                                    if (fileModified.value) {
                                        fileListRefresh.intValue++
                                        fileModified.value = false
                                    }
                                },
                                {
                                    // Opening chat from the editor saves tab 0 as the previous
                                    // tab, counts the opening and marks the chat as open. It also
                                    // sets chatOpenedFromFile, so a back action in the chat tab
                                    // returns straight to tab 0.
                                    previousTab.intValue = selectedTab.intValue
                                    chatOpenCount.intValue++
                                    chatState.value = chatState.value.copy(isChatOpen = true)
                                    chatOpenedFromFile.value = true
                                    selectedTab.intValue = 1
                                },
                                onRunScript,
                                {
                                    // Runs the script only when the AI is configured. Otherwise it
                                    // sends the user to the AI settings.
                                    if (aiState.value.isConfigured) onRunScript() else onOpenAiSettings()
                                },
                                { fileModified.value = it },
                                null,
                            )
                        } else {
                            // Changing fileListKey discards this list and everything it remembers,
                            // then builds it again from scratch.
                            key(fileListKey) {
                                FileListScreen(
                                    { openedFile.value = it },
                                    {
                                        // Same steps as opening chat from the editor, but
                                        // chatOpenedFromFile is false, so going back uses
                                        // previousTab instead.
                                        previousTab.intValue = selectedTab.intValue
                                        chatOpenCount.intValue++
                                        chatState.value = chatState.value.copy(isChatOpen = true)
                                        chatOpenedFromFile.value = false
                                        selectedTab.intValue = 1
                                    },
                                    fileListViewModel::createFile,
                                    fileListViewModel::deleteFile,
                                    { showFullScreenPage.value = true },
                                    { currentRoute.value = "settings" },
                                    { isSelectionMode.value = it },
                                    fileListRefresh.intValue,
                                    preferences = preferences,
                                )
                            }
                        }
                    }

                    // The chat tab shows one of three things: a setup hint if the AI is not
                    // configured, the open conversation, or the session list.
                    1 -> {
                        if (!aiState.value.isConfigured) {
                            NotConfiguredHint(
                                { currentRoute.value = "ai_config" },
                                Modifier.fillMaxSize(),
                                "AI 助手",
                                {
                                    // Going back returns to tab 0 when chat was opened from a
                                    // file, otherwise to the saved previous tab. The flag is then
                                    // cleared so a later back action does not reuse it.
                                    selectedTab.intValue =
                                        if (chatOpenedFromFile.value) 0 else previousTab.intValue
                                    chatOpenedFromFile.value = false
                                },
                            )
                        } else if (chatState.value.isChatOpen) {
                            // 按会话缓存消息列表的滚动状态；会话 ID 为空时使用当前会话
                            val sessionId = chatState.value.sessionId
                            // Scroll positions are cached per session in the view model's map, so
                            // switching between sessions restores each list where it was left. A
                            // blank session id falls back to the active session. The first visit
                            // to a session stores a new state at the top of the list.
                            val listState = chatViewModel.scrollStates.getOrPut(
                                if (sessionId.isBlank()) chatViewModel.activeSessionId else sessionId
                            ) { LazyListState(0, 0) }
                            // The scan flag is passed only as "running or not", so other scan
                            // statuses all count as not running.
                            AiChatContent(
                                Modifier.fillMaxSize(),
                                chatState.value.messages,
                                chatState.value.isLoading,
                                chatState.value.role,
                                chatState.value.isEditMode,
                                chatViewModel::createSession,
                                chatState.value.sessions,
                                chatState.value.sessionId,
                                chatViewModel::stopGeneration,
                                chatViewModel::selectSession,
                                chatViewModel::deleteSession,
                                chatViewModel::renameSession,
                                chatState.value.isGenerating,
                                chatState.value.draftText,
                                chatViewModel::updateDraft,
                                chatViewModel::sendMessage,
                                aiState.value.mentionItems,
                                chatViewModel::insertMention,
                                chatViewModel::copyMessage,
                                { messageId, accepted -> chatViewModel.applyEdit(messageId, accepted) },
                                attachedFiles.value,
                                chatViewModel::retryMessage,
                                chatViewModel::clearMessages,
                                { currentRoute.value = "ai_config" },
                                { currentRoute.value = "recharge" },
                                chatViewModel::regenerateLastMessage,
                                modelName,
                                tokenBalance,
                                isVip,
                                isLoggedIn,
                                null,
                                chatViewModel::quickFix,
                                chatViewModel::editMessage,
                                chatViewModel::switchRole,
                                scanState.value.status == ExplorerScanCoordinator.ScanStatus.RUNNING,
                                chatViewModel::rateMessage,
                                chatViewModel::attachFile,
                                chatState.value.agentWorkState,
                                chatViewModel::toggleAgentMode,
                                chatViewModel::dismissError,
                                listState,
                            )
                        } else {
                            // Shown when chat is configured but no conversation is open. Its back
                            // action uses the same rule as the setup hint.
                            ChatSessionList(
                                chatState.value.sessions,
                                chatViewModel::openSession,
                                chatViewModel::createSession,
                                { currentRoute.value = "ai_config" },
                                {
                                    // For example, after reaching chat from the discover tab
                                    // through the bottom bar, previousTab is 2, so back returns
                                    // there.
                                    selectedTab.intValue =
                                        if (chatOpenedFromFile.value) 0 else previousTab.intValue
                                    chatOpenedFromFile.value = false
                                },
                                Modifier.fillMaxSize(),
                            )
                        }
                    }

                    // Any index other than 0, 1 or 2 draws an empty box.
                    2 -> DiscoverScreen(
                        { currentRoute.value = "skill_store" },
                        { currentRoute.value = "tutorial" },
                        Modifier.fillMaxSize(),
                        null,
                    )

                    else -> Box(Modifier.fillMaxSize())
                }
            }
        }
        // 底部导航栏随 bottomBarVisible 滑入滑出
        AnimatedVisibility(
            visible = bottomBarVisible,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            enter = slideInVertically(tween(280, easing = FastOutSlowInEasing)) { it } + fadeIn(tween(200)),
            exit = slideOutVertically(tween(280, easing = FastOutSlowInEasing)) { it },
        ) {
            // Selecting tab 1 from another tab saves that tab, counts the opening and clears
            // chatOpenedFromFile. Selecting tab 1 again while already on it changes none of these.
            // The bottom bar does not touch isChatOpen, so the chat tab shows whichever view,
            // conversation or session list, it showed last.
            MainBottomBar(
                selectedTab.intValue,
                chatState.value.isLoading,
                { tab ->
                    if (tab == 1 && selectedTab.intValue != 1) {
                        previousTab.intValue = selectedTab.intValue
                        chatOpenCount.intValue++
                        chatOpenedFromFile.value = false
                    }
                    selectedTab.intValue = tab
                },
            )
        }
    }
}
