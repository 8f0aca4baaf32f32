/*
 * Zero-argument function bound to a DebugToolsViewModel. Kind 0 calls viewAllSearchResults. Kind 1
 * empties logcatEntries in _uiState and then shows a confirmation message.
 */
package app.ui.screen

/**
 * [DebugToolsViewModel] 的函数引用:查看全部搜索结果,或清空 Logcat。
 */
class LogcatActionReference : kotlin.jvm.internal.j_2, Function0<Any?> {

    @JvmField
    val kind: Int

    /**
     * Chosen only when the argument is statically typed Any?; a DebugToolsViewModel-typed argument
     * selects the other constructor, because Kotlin picks the more specific overload.
     */
    constructor(receiver: Any?) : super(0, receiver, DebugToolsViewModel::class.java, "clearLogcat", "clearLogcat()V", 0) {
        kind = 1
    }

    constructor(viewModel: DebugToolsViewModel) : super(0, viewModel, DebugToolsViewModel::class.java, "viewAllSearchResults", "viewAllSearchResults()V", 0) {
        kind = 0
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (receiver as DebugToolsViewModel).viewAllSearchResults()
                return Unit
            }
            else -> {
                val viewModel = receiver as DebugToolsViewModel
                val state = viewModel._uiState
                var value: Any?
                do {
                    value = state.value
                } while (!state.i(value, (value as DebugToolsUiState).copy(logcatEntries = emptyList())))
                viewModel.showMessage("Logcat 已清空")
                return Unit
            }
        }
    }
}
