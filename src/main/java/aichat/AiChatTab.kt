package aichat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponent
import app.di.InjectedApplication
import app.runcontrol.RiskGateBroker
import app.ui.prompt.PromptAnswerBar
import app.ui.screen.AiChatViewModel
import app.ui.screen.SkillStorePicker
import com.garroro.app.data.explore.UiObserveHelper
import app.ui.settings.NotConfiguredHint
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.runtime.api.augment.zip.ZipAiTaskFunction

/**
 * The AI assistant tab of the host: the not-configured hint while no API key is set, else the chat
 * of [AiChatViewModel]. A launch payload (openAiDraft with a new openAiLaunchKey) is put into the
 * input once; openVoice opens voice input, autoSendOnVoiceResult sends what is recognised.
 */
@Composable
fun AiChatTab(
    openAiDraft: String?,
    openAiLaunchKey: Long,
    openVoice: Boolean,
    autoSendOnVoiceResult: Boolean,
    riskGateBroker: RiskGateBroker,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val context = LocalContext.current
    val component = (context.applicationContext as InjectedApplication).generatedComponent() as AppComponent
    val llmConfig by component.llmConfigManager.get().uiState.collectAsState()
    if (llmConfig.apiKey.isBlank()) {
        NotConfiguredHint(onOpenSettings, Modifier.fillMaxSize(), "AI \u52a9\u624b", onBack)
        return
    }
    val vm: AiChatViewModel = viewModel()
    val state by vm.state.collectAsState()
    // While the chat of a session is shown it hosts that session's choice cards (ask_user, project_save).
    val broker = component.agentPlanBroker.get()
    val sessionId = state.currentSessionId
    DisposableEffect(broker, sessionId) {
        broker.busyCounts.getOrPut(sessionId) { AtomicInteger() }.incrementAndGet()
        onDispose { broker.busyCounts[sessionId]?.decrementAndGet() }
    }
    val choice = broker.scope.collectAsState().value[sessionId]
    if (choice != null) {
        Dialog(onDismissRequest = {}) {
            PromptAnswerBar(choice, { answer -> broker.pendingAnswers[choice.id]?.complete(answer) })
        }
    }
    // The last launch key taken into the input, so a payload is applied only once.
    var consumedLaunchKey by rememberSaveable { mutableLongStateOf(0L) }
    val externalInputId = if (openAiLaunchKey != consumedLaunchKey) openAiLaunchKey else 0L
    AiChatContent(
        Modifier.fillMaxSize(),
        state.messages,
        state.isSending,
        state.agentWork,
        true,
        {},
        state.sessions,
        state.currentSessionId,
        { vm.startNewSession() },
        { id: String -> vm.switchSession(id) },
        { id: String -> vm.deleteSession(id) },
        { id: String, name: String -> vm.renameSession(id, name) },
        !state.isSending,
        state.draft,
        { text: String -> vm.saveDraft(text) },
        { key: Long -> consumedLaunchKey = key },
        emptyList<Any>(),
        { text: String -> vm.sendMessage(text) },
        // A code block's run button: the snippet runs in the run slot, its output is logged in the chat.
        ZipAiTaskFunction(vm, 1),
        { _: String, _: String -> },
        emptySet<Long>(),
        { _: String, _: String -> },
        { vm.clearChat() },
        onOpenSettings,
        onOpenSettings,
        onBack,
        openAiDraft.orEmpty(),
        externalInputId,
        openVoice,
        autoSendOnVoiceResult,
        vm,
        { _: String, _: Boolean -> },
        // A capsule's consent buttons answer its flow: declined here, confirmed below.
        { flowId: String, approved: Boolean -> vm.answerSkillStoreConsent(flowId, approved) },
        { anchorId: Long ->
            // A turn's anchor chip: a turn that explored one app is saved at once, several open the picker.
            val hits = UiObserveHelper.collectPackageHits(context.packageName, UiObserveHelper.contextMessagesFor(anchorId, state.messages))
            if (hits.size == 1) vm.saveExplorationMap(anchorId, hits[0].packageName)
            else vm.stateFlow.update { it.copy(skillStorePicker = SkillStorePicker(anchorId, hits)) }
        },
        true,
        { pkg: String, _: String -> launchApp(context, pkg) },
        { flowId: String, approved: Boolean -> vm.answerSkillStoreConsent(flowId, approved) },
        state.skillStorePicker,
        { name: String ->
            // A target of the open picker is saved into the explore map at the picker's anchor.
            val picker = state.skillStorePicker
            if (picker != null && picker.targets.any { it.packageName == name }) {
                vm.stateFlow.update { it.copy(skillStorePicker = null) }
                vm.saveExplorationMap(picker.anchorMessageId, name)
            }
        },
        { vm.stateFlow.update { it.copy(skillStorePicker = null) } },
        null,
    )
}

/** Opens the launcher activity of [packageName]; nothing happens when the app has none. */
private fun launchApp(context: android.content.Context, packageName: String) {
    val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
