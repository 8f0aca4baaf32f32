/*
 * Packs three screen callbacks into one no-argument function chosen by kind: 0 rebuilds the device
 * state, 1 closes the new group dialog, and any other value calls dismissFinished on an
 * ExploreMapViewModel.
 */
package app.ui.screen

class DeviceScreenAction(
    private val receiver: Any,
    private val kind: Int,
) : () -> Unit {
    /**
     * The one-argument form picks kind 2, the ExploreMapViewModel branch.
     */
    constructor(receiver: Any) : this(receiver, 2)

    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = receiver as DeviceManagementViewModel
                while (true) {
                    val current = vm.state.value
                    // Rebuilds the initial state but carries over script options and the selected
                    // script; the loop retries if another writer replaced the state between read
                    // and set.
                    if (vm.state.compareAndSet(current, vm.buildInitialState().copy(scriptOptions = current.scriptOptions, selectedScriptId = current.selectedScriptId))) break
                }
                vm.refreshState()
                vm.showMessage("设备列表已刷新")
            }
            1 -> (receiver as DeviceManagementViewModel).let { target ->
                while (true) {
                    val current = target.state.value
                    if (target.state.compareAndSet(current, current.copy(newGroupDialog = null))) break
                }
            }
            else -> (receiver as ExploreMapViewModel).dismissFinished()
        }
    }
}
