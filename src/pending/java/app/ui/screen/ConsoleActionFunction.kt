/*
 * Acts as a no-argument callback that runs one of four view-model actions chosen by kind, casting
 * receiver to the view model that action needs. Kinds 1 and 2 and the login branch check a busy
 * flag before launching a continuation in the view model's scope. Kind 0 only flips a filter. Any
 * kind other than 0, 1 or 2 runs the phone-login branch. A receiver of the wrong type fails the
 * cast with ClassCastException.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import app.task.isFailedStatus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// 几个视图模型操作的无参函数引用，按 kind 分派。
internal class ConsoleActionFunction(
    private val receiver: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // toggleTaskErrorFilter：只有存在失败任务时才切换筛选
                val viewModel = receiver as DeviceManagementViewModel
                viewModel.uiState.update { state ->
                    if (state.tasks.count { isFailedStatus(it.status) } != 0) {
                        state.copy(showFailedOnly = !state.showFailedOnly)
                    } else {
                        state
                    }
                }
            }
            1 -> {
                // retryAllFailedTasks
                val viewModel = receiver as DeviceManagementViewModel
                val uiState = viewModel.uiState
                // The flag is set before launch, so repeat taps are ignored even before the
                // coroutine starts.
                if (!uiState.value.isRetryingFailed) {
                    // This snapshot and its failed list go to the continuation, so tasks that fail
                    // later are not part of this retry.
                    val snapshot = uiState.value
                    val failedTasks = snapshot.tasks.filter { isFailedStatus(it.status) }
                    if (failedTasks.isNotEmpty()) {
                        uiState.update { it.copy(isRetryingFailed = true) }
                        viewModel.viewModelScope.launch {
                            RetryFailedTasksContinuation(failedTasks, viewModel, snapshot)()
                        }
                    }
                }
            }
            2 -> {
                // createUsbScript
                val viewModel = receiver as ExploreHomeViewModel
                val uiState = viewModel.uiState
                if (!uiState.value.isGenerating) {
                    // The flag and status text are set before launch, so the UI shows progress and
                    // further taps are ignored at once.
                    uiState.value = uiState.value.copy(
                        isGenerating = true,
                        statusMessage = "正在生成启动脚本…",
                        isError = false,
                    )
                    viewModel.viewModelScope.launch { CreateUsbScriptContinuation(viewModel)() }
                }
            }
            else -> {
                val viewModel = receiver as PhoneLoginViewModel
                val state = viewModel.uiState.value
                val sender = viewModel.events
                // The checks run in order, and the first one that fails reports its message and
                // stops. For example, a 5-character code with the agreement accepted and a valid
                // phone gets the 6-digit prompt.
                when {
                    !state.agreementAccepted -> sender.b("请先阅读并同意用户协议与隐私政策")
                    !PhoneLoginViewModel.PHONE_PATTERN.e(state.phone) -> sender.b("请输入正确的手机号")
                    state.code.length != 6 -> sender.b("请输入 6 位验证码")
                    // If a login is already running, no branch matches and the tap does nothing.
                    // The continuation receives the state read above.
                    !state.isLoggingIn -> viewModel.viewModelScope.launch {
                        LoginWithCodeContinuation(viewModel, state)()
                    }
                }
            }
        }
    }
}
