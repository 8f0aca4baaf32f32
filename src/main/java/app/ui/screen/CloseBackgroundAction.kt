/*
 * Keeps only one background-screen close running at a time: it marks the setup state busy with a
 * progress message, then runs the close in a coroutine.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 关闭后台屏：不在忙时先置 busy 与提示文案，再在 viewModelScope 中执行关闭。
 */
internal class CloseBackgroundAction(
    private val viewModel: ExploreHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        // A tap while a close is already busy does nothing.
        if (viewModel.setupState.value.busy) return
        viewModel.mutableSetupState.value = viewModel.setupState.value.copy(
            busy = true,
            message = "正在关闭后台屏…",
            done = false,
        )
        viewModel.viewModelScope.launch {
            viewModel.closeBackgroundScreen()
        }
    }
}
