/*
 * Adapts one of two no-argument view-model calls to a () -> Unit click handler.
 */
package app.ui.screen

/**
 * 菜单点击用的无参 VM 方法引用：
 * DeviceManagementViewModel.openPairCodeDialog 或 AccountViewModel.logout。
 */
internal class MenuActionRef private constructor(
    private val kind: Int,
    private val viewModel: Any,
) : () -> Unit {
    constructor(viewModel: DeviceManagementViewModel) : this(0, viewModel)

    /**
     * Overloads resolve by static type, so any other argument gets kind 1, and invoke casts it to
     * AccountViewModel.
     */
    constructor(viewModel: Any) : this(1, viewModel)

    override fun invoke() {
        when (kind) {
            0 -> (viewModel as DeviceManagementViewModel).openPairCodeDialog()
            else -> (viewModel as AccountViewModel).logout()
        }
    }
}
