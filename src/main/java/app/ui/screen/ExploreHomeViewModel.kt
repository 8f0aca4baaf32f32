/*
 * Drives the explore home screen: it guides the background-screen connection, loads an app's skill
 * invitations as a feed, and starts trial runs of skill sequences. Each part of the screen reads
 * its own StateFlow. Most of these flows have internal mutable backings that helper classes in
 * this package write to. Selecting an app records a selection key and loads that app's profile in
 * viewModelScope, and the load's result is dropped if another app was chosen in the meantime. A
 * trial run goes from the run sheet through startRun to trialRunSkill, which puts the launch
 * outcome into runMessage.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assistant.ui.StatusMessages
import app.assistant.ui.VirtualScreenSetupState
import app.di.InjectedApplication
import app.helper.ConnectionViewModel
import app.helper.HelperSession
import app.helper.VirtualScreenPrefs
import com.garroro.app.data.explore.AutoSmokeController
import com.garroro.app.data.explore.ExploreFeedBuilder
import com.garroro.app.data.explore.ExploreParamCollector
import com.garroro.app.data.explore.ExploreVerifyLauncher
import com.garroro.app.data.explore.SequenceResolver
import com.garroro.app.data.explore.ExploreLocalRunRepository
import com.garroro.app.data.explore.ExplorerProfileBuilder
import com.garroro.app.data.explore.ExplorerVerifyController
import com.garroro.app.data.explore.ExplorerPrivacyStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * 探索首页：后台屏连接引导、读取应用的技能邀约、试跑技能。
 */
class ExploreHomeViewModel(
    private val repository: ExplorerProfileBuilder,
    internal val privacy: ExplorerPrivacyStore,
    autoSmoke: AutoSmokeController,
    private val inviteRunner: SequenceResolver,
    internal val inviteRunRepo: ExploreLocalRunRepository,
    internal val verifyController: ExplorerVerifyController,
    internal val virtualScreen: HelperSession,
    internal val virtualScreenSettings: VirtualScreenPrefs,
    internal val context: InjectedApplication,
) : ViewModel() {

    /**
     * A successful load replaces the whole object, so loading and error fall back to their
     * defaults.
     */
    data class UiState(
        val loading: Boolean = false,
        val appPackage: String? = null,
        val appLabel: String = "",
        val feed: ExploreFeedBuilder.Feed? = null,
        val error: String? = null,
    )

    /**
     * checked holds the ordinals of the parameters to send, values holds the typed text keyed by
     * ordinal, and busy blocks a second start while a launch is in progress.
     */
    data class RunSheet(
        val cardId: String,
        val sequenceId: String,
        val params: List<ExploreParamCollector.Param>,
        val checked: Set<Int>,
        val values: Map<Int, String>,
        val busy: Boolean,
    )

    class ExploreException(message: String) : Exception(message)

    val screenState = virtualScreen.scope.state

    internal val mutableSetupState = MutableStateFlow(VirtualScreenSetupState())
    val setupState: StateFlow<VirtualScreenSetupState> = mutableSetupState.asStateFlow()

    /** 自动冒烟用例的实时状态。 */
    val autoSmokeState = autoSmoke.state

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Seeded once from the stored consent at construction; later changes appear here only when
     * something writes this flow.
     */
    internal val mutablePrivacyState = MutableStateFlow<ExplorerPrivacyStore.Consent?>(privacy.consent())
    val privacyState: StateFlow<ExplorerPrivacyStore.Consent?> = mutablePrivacyState.asStateFlow()

    /** 当前打开的运行表单（null 表示未打开）。 */
    internal val mutableFeedback = MutableStateFlow<RunSheet?>(null)
    val runSheet: StateFlow<RunSheet?> = mutableFeedback.asStateFlow()
    /** 试跑的一次性结果反馈。 */
    internal val mutableRunMessage = MutableStateFlow<String?>(null)
    val runMessage: StateFlow<String?> = mutableRunMessage.asStateFlow()

    /**
     * Package and label of the most recently requested app; used both to skip repeat loads and to
     * discard the results of superseded loads.
     */
    private var selected: Pair<String, String>? = null

    init {
        // Reads the pairing and USB prefs at once, so the setup page is filled before any
        // connection event arrives.
        refreshUsbState()
        // A finished verify run (a trial run's) reloads the selected app's home.
        viewModelScope.launch { ExploreHomeCollector(this@ExploreHomeViewModel).run() }
        viewModelScope.launch {
            // Each CONNECTED emission clears busy, shows the ready text and re-reads the USB
            // prefs; other statuses leave the setup state untouched.
            virtualScreen.scope.state.collect { state ->
                if (state.status == ConnectionViewModel.ConnectionStatus.CONNECTED) {
                    mutableSetupState.update {
                        it.copy(busy = false, message = "后台屏已就绪。")
                    }
                    refreshUsbState()
                }
            }
        }
    }

    /** 连上后台屏，并把结果写进引导页状态。 */
    suspend fun checkConnection() {
        val ok = virtualScreen.start()
        val current = mutableSetupState.value
        // On failure, the session's error is turned into text by StatusMessages.failureMessage,
        // with 未知原因 used when there is no error.
        val message = if (ok) "后台屏已就绪。"
        else "没有连上：${virtualScreen.scope.state.value.error?.let(StatusMessages::failureMessage) ?: "未知原因"}"
        // Copies the state read before building the message, so fields such as paired keep their
        // values until refreshUsbState overwrites them.
        mutableSetupState.value = current.copy(busy = false, message = message, isError = !ok)
        refreshUsbState()
    }

    /** 开启后台屏（ConnectBackendAction 置 busy 后由 ExploreEnableJob 调用）。 */
    suspend fun performEnable() = checkConnection()

    /** 关闭后台屏（CloseBackgroundAction 置 busy 后调用）。 */
    suspend fun closeBackgroundScreen() = DisableViewModelCoroutine()

    /** 试跑一个技能序列 —— 会真的再操作一次。 */
    suspend fun trialRunSkill(cardId: String, sequenceId: String, params: Map<Int, String>) {
        // An empty package is passed when no app is selected; Started shows a fixed warning, and
        // Rejected shows the launcher's reason.
        when (val r = inviteRunner.resolveSequence(
            sequenceId = sequenceId, matches = params,
            appPackage = selected?.first.orEmpty(), noteId = null, assetId = cardId,
        )) {
            is ExploreVerifyLauncher.LaunchResult.Started ->
                mutableRunMessage.value = "已开始试跑：会真的再操作一次，留意屏幕。"
            is ExploreVerifyLauncher.LaunchResult.Rejected ->
                mutableRunMessage.value = r.reason
        }
    }

    /** An invitation's 试跑一次: runs at once when the sequence asks for nothing, else opens the run sheet. */
    fun openRunSheet(sequenceId: String, cardId: String) {
        // RequestRunContinuation decides whether to run at once or to open the sheet; because it
        // runs in viewModelScope, it is cancelled when the view model is cleared.
        viewModelScope.launch { RequestRunContinuation(this@ExploreHomeViewModel, sequenceId, cardId).invokeSuspend() }
    }

    fun setParamValue(ord: Int, value: String) {
        // Does nothing when no sheet is open; a value for an ordinal that already has one replaces
        // it.
        mutableFeedback.update { it?.copy(values = it.values + (ord to value)) }
    }

    fun closeRunSheet() {
        mutableFeedback.value = null
    }

    /** The run sheet's 一键跑: a trial run with the checked parameters' values. */
    fun startRun() {
        val sheet = mutableFeedback.value ?: return
        // Stops a double tap from launching two trial runs of the same sheet.
        if (sheet.busy) return
        mutableFeedback.value = sheet.copy(busy = true)
        viewModelScope.launch {
            // Only checked ordinals are sent: with checked {0, 2} and values {0: a, 1: b, 2: c},
            // the params become {0: a, 2: c}.
            trialRunSkill(sheet.cardId, sheet.sequenceId, sheet.values.filterKeys { it in sheet.checked })
            // The sheet closes once the launch outcome is known, whether it was Started or
            // Rejected.
            mutableFeedback.value = null
        }
    }

    fun selectApp(appPackage: String, appLabel: String, force: Boolean = false) {
        // Blank packages are ignored, and a repeat selection of the same package and label is
        // skipped once its feed is loaded, unless force is set.
        if (appPackage.isBlank()) return
        val key = appPackage to appLabel
        if (!force && key == selected && _uiState.value.feed != null) return
        selected = key
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loading = true, appPackage = appPackage, appLabel = appLabel, error = null)
            val result = runCatching { repository.buildProfile(appPackage, appLabel) }
            // Drops the result if another app was selected while this load ran, so it cannot
            // overwrite the newer app's state.
            if (selected != key) return@launch
            result.onSuccess { feed ->
                _uiState.value = UiState(
                    appPackage = appPackage,
                    appLabel = appLabel,
                    feed = feed,
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(loading = false, error = "读取技能邀约失败：${error.message ?: error.javaClass.simpleName}")
            }
        }
    }

    fun reloadSelectedApp() {
        // Does nothing when no app has been selected yet.
        selected?.let { (appPackage, appLabel) -> selectApp(appPackage, appLabel, force = true) }
    }

    /** 刷新配对、USB 模式与 USB 启动脚本命令。 */
    internal fun refreshUsbState() {
        val script = File(context.getExternalFilesDir(null), "usb-start.sh")
        val current = mutableSetupState.value
        val prefs = virtualScreenSettings.prefs
        val paired = prefs.getBoolean("paired", false)
        val usbMode = prefs.getBoolean("usbMode", false)
        // A command is offered only when the prefs say the script was written and the file still
        // exists; otherwise usbCommand is null.
        val usbCommand = if (prefs.getBoolean("usbScriptWritten", false) && script.exists()) {
            // For example, /storage/emulated/0/Android/data/x/files/usb-start.sh becomes
            // /sdcard/Android/data/x/files/usb-start.sh, while other paths are kept as they are.
            val path = script.absolutePath
            // 外部存储路径换成 adb shell 里可用的 /sdcard/ 形式
            "adb shell sh " + if (path.startsWith("/storage/emulated/0/")) {
                "/sdcard/" + path.removePrefix("/storage/emulated/0/")
            } else {
                path
            }
        } else {
            null
        }
        mutableSetupState.value = current.copy(
            paired = paired,
            usbMode = usbMode,
            usbCommand = usbCommand,
        )
    }

    /**
     * Gives the trial run a static JVM entry point that takes the view model as an argument.
     */
    companion object {
        /** The static name ExploreStartRunContinuation re-enters: the trial run of [trialRunSkill]. */
        @JvmStatic
        suspend fun startRun(viewModel: ExploreHomeViewModel, cardId: String, sequenceId: String, params: Map<Int, String>) =
            viewModel.trialRunSkill(cardId, sequenceId, params)
    }
}
